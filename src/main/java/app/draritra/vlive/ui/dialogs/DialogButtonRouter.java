package app.draritra.vlive.ui.dialogs;

import android.content.Handler;
