/*
 * Screen for composing a post from text plus either one picked photo or one detected link, where
 * choosing one clears the other. Typing drives everything live: the text watcher recolours the
 * post button around a 20-character threshold and rebuilds the link preview, while a picked image
 * comes back through onActivityResult with request code 501. The fields photoPath and linkUrl are
 * the shared state: a successful photo pick sets linkUrl to "", and a detected link sets photoPath
 * to "". Posting checks the length, closes the screen and hands the text, photo path, thread info
 * and the "by" extra to subscribers as a sticky EventBus event.
 */
package live.free.tv;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.draritra.vlive.onboarding.ActionClickListener;
import app.draritra.vlive.ui.dialogs.fragments.MultiActionListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import app.settings.ImageBinder;

import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;

import org.json.JSONException;
import org.json.JSONObject;

import events.CommentSubmitEvent;

public class CreatePostActivity extends FragmentActivity {
    /**
     * Points at this activity itself and is assigned at the start of onCreate, so it is null
     * before then; the listeners and onActivityResult all use it as their Context.
     */
    public CreatePostActivity context;

    @BindView(R.id.create_post_relative_layout)
    RelativeLayout mCreatePostRelativeLayout;
    @BindView(R.id.post_text_view)
    TextView mPostTextView;
    @BindView(R.id.add_photo_linear_layout)
    LinearLayout mAddPhotoLinearLayout;
    @BindView(R.id.photo_view_layout_view_group)
    ViewGroup mPhotoViewGroup;
    @BindView(R.id.cancel_photo_image_view)
    ImageView mCancelPhotoImageView;
    @BindView(R.id.photo_image_view)
    ImageView mPhotoImageView;
    @BindView(R.id.comment_edit_text)
    EditText mCommentEditText;
    @BindView(R.id.back_image_view)
    ImageView mBackImageView;

    @BindView(R.id.link_relative_layout)
    ConstraintLayout mLinkRelativeLayout;
    @BindView(R.id.link_photo_image_view)
    ImageView mLinkPhotoImageView;
    @BindView(R.id.link_title_text_view)
    TextView mLinkTitleTextView;
    @BindView(R.id.link_icon_image_view)
    ImageView mLinkIconImageView;

    /**
     * Null until a photo is picked or cleared, "" after a clear or after a link replaces it,
     * otherwise the picked file path; this value, not linkUrl, is what the submit event carries.
     */
    public String photoPath = null;
    public String linkUrl = null;

    /**
     * Flag value passed to TvUtils.linkifyUrls on every text change.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Registered only on API 23 and above, so it stays null on older devices.
     */
    public ActivityResultLauncher<String> permissionLauncher = null;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result code is not checked, so only a null intent skips this block, and in that case
        // the keyboard is not reshown either.
        if ((requestCode == 501) && (intent != null)) {
            String pickedImgPath = TvUtils.getImagePath(context, intent);
            if (TvUtils.isNotEmptyString(pickedImgPath)) {
                // Photo state changes only when binding succeeds; on failure the photo group is
                // hidden but photoPath keeps whatever it held before.
                if (ImageBinder.bindImage(context, mPhotoImageView, pickedImgPath)) {
                    photoPath = pickedImgPath;
                    linkUrl = "";
                    mPhotoViewGroup.setVisibility(View.VISIBLE);
                    mLinkRelativeLayout.setVisibility(View.GONE);
                } else {
                    mPhotoViewGroup.setVisibility(View.GONE);
                }
            }
            // The keyboard is reshown after any non-null result, including one that yields an
            // empty path.
            TvUtils.showKeyboard(context, mCommentEditText);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means fragments and saved state are not
        // restored when the activity is recreated.
        super.onCreate(null);
        this.context = this;

        setContentView(R.layout.layout_create_post);

        // Must run after setContentView, because the bindings look up views in the inflated
        // layout.
        ButterKnife.bind(this);

        mAddPhotoLinearLayout.setOnClickListener(new ActionClickListener(this, 4));

        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TvUtils.hideKeyboard(context, CreatePostActivity.this.getCurrentFocus());
                finish();
            }
        });

        // Formatted once with the same threshold of 20 that the click check and the button colour
        // rule use.
        final String minLengthHint = String.format(CreatePostActivity.this.context.getString(R.string.comment_send_hint_min_length), 20);
        mPostTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String commentString = mCommentEditText.getText() == null ? "" : mCommentEditText.getText().toString();
                // For example, 19 typed characters show the hint toast and keep the screen open,
                // while 20 go on to submit.
                if (commentString.length() < 20) {
                    TvUtils.showToast(Toast.LENGTH_SHORT, minLengthHint);
                } else {
                    // finish() only schedules teardown, so the rest of this handler still runs and
                    // posts the event.
                    CreatePostActivity.this.finish();
                    TvUtils.hideKeyboard(CreatePostActivity.this.context, CreatePostActivity.this.getCurrentFocus());

                    final String by = CreatePostActivity.this.getIntent().getStringExtra("by");
                    JSONObject commentThreadInfo = null;
                    try {
                        commentThreadInfo = new JSONObject(CreatePostActivity.this.getIntent().getStringExtra("commentThreadInfo"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed thread info returns here without posting, and because finish()
                        // was already called, the typed comment is dropped.
                        return;
                    }

                    // Posted sticky so that a subscriber registering after this screen closes
                    // still receives it; photoPath may be null, "" or a path.
                    EventBus.getDefault().postSticky(new CommentSubmitEvent(commentThreadInfo, commentString, CreatePostActivity.this.photoPath, by));
                }


            }
        });

        // Lets linkified spans inside the edit text respond to taps.
        mCommentEditText.setMovementMethod(LinkMovementMethod.getInstance());
        mCommentEditText.setHighlightColor(context.getResources().getColor(app.draritra.R.color.com_facebook_blue));
        mCommentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() < 20) {
                    mPostTextView.setTextColor(context.getResources().getColor(R.color.gray60));
                } else {
                    mPostTextView.setTextColor(context.getResources().getColor(R.color.white));
                }

                // Runs on every keystroke; the cast holds because an EditText's text is an
                // Editable, which is Spannable, and the result is assumed non-null since isEmpty
                // is called on it next.
                linkUrl = TvUtils.linkifyUrls(context, (Spannable) s, s.toString(), DEFAULT_FLAG, "createPost", null);
                if (!linkUrl.isEmpty()) {
                    String urlWithScheme = linkUrl;
                    // A URL over 2000 characters only shows a toast: the earlier preview and photo
                    // stay as they were, but linkUrl still holds the long value.
                    if (linkUrl.length() > 2000) {
                        TvUtils.showToast(Toast.LENGTH_SHORT, context.getString(R.string.dialog_add_link_length_exceeds_error));
                    } else {
                        linkUrl = urlWithScheme;
                        // Clears any photo choice and blanks the old preview before loading, so a
                        // stale title or image is not shown while the new one loads.
                        photoPath = "";
                        mPhotoViewGroup.setVisibility(View.GONE);
                        mLinkPhotoImageView.setImageDrawable(null);
                        mLinkIconImageView.setVisibility(View.GONE);
                        mLinkTitleTextView.setText("");
                        mLinkRelativeLayout.setVisibility(View.VISIBLE);

                        TvUtils.loadLinkPreview(context, linkUrl, mLinkTitleTextView, mLinkIconImageView, mLinkPhotoImageView, new JSONObject());
                    }
                } else {
                    // With no URL in the text the preview is hidden, but photoPath is left alone,
                    // so a photo dropped earlier for a link is not restored.
                    mLinkPhotoImageView.setImageDrawable(null);
                    mLinkIconImageView.setVisibility(View.GONE);
                    mLinkTitleTextView.setText("");
                    mLinkRelativeLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mCreatePostRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommentEditText.requestFocus();

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard when it is hidden and hides it when it is
                // shown, so repeated taps alternate between the two.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
            }
        });

        mCancelPhotoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhotoViewGroup.setVisibility(View.GONE);
                // Setting "" rather than null means the submit event receives an empty path after
                // a cancel.
                photoPath = "";
                mPhotoImageView.setImageDrawable(null);
            }
        });

        // The launcher is registered in onCreate because registerForActivityResult must be called
        // before the activity reaches STARTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    new MultiActionListener(this, 9));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Simulates a tap on each resume so the edit text gets focus and the keyboard toggles
        // open.
        mCreatePostRelativeLayout.performClick();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, matching the toggle in
        // onResume.
        TvUtils.hideKeyboard(context, CreatePostActivity.this.getCurrentFocus());
    }
}
