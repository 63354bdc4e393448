package app.draritra.vlive.ui.dialogs;

import android.os.Handler;
