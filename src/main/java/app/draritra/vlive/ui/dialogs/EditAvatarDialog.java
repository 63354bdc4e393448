/*
 * Full-screen dialog that lets the user pick a new avatar image, optionally crop it square, and
 * send it for upload. A picked file is scaled on a background thread into a fixed temp file
 * (tmp.jpg or tmp.png) in the app's files directory. The crop screen writes its output to that
 * same temp file, and both the preview and the upload read it back. mSelectedFilePath is the
 * shared state: once it is set, its name decides which temp file is used, and the Done button
 * stays disabled until a scaled copy or a confirmed crop exists. Results arrive in
 * onActivityResult, with request code 69 for the crop and 300 for a picked image.
 */
package app.draritra.vlive.ui.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.draritra.R;
import app.draritra.vlive.DraritraSDK;
import app.draritra.vlive.protocol.model.request.UploadAvatarRequest;
import app.draritra.vlive.ui.BaseActivity;
import app.draritra.vlive.ui.main.MainActivity;
import app.draritra.vlive.utils.AvatarUtils;
import app.draritra.vlive.utils.ViewUtils;

import com.bumptech.glide.Glide;
import com.safedk.android.utils.Logger;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.concurrent.Future;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.signature.ObjectKey;

public class EditAvatarDialog extends DialogFragment {
    /**
     * Avatar string from the "avatar" argument. It is shown at start, and it is the crop source
     * when no file has been picked.
     */
    private String mAvatar;
    private ImageView mAvatarIv;
    private TextView mAdjustButton;
    private TextView mDoneButton;
    /**
     * Path of the picked image, or the avatar string itself after a crop of the current avatar is
     * confirmed. Null or empty means nothing has been chosen yet.
     */
    private String mSelectedFilePath;
    private ProgressBar mProgressBar;

    /**
     * Crops the scaled temp copy in place, because the input and output URIs name the same temp
     * file, so a confirmed crop overwrites it. The options ask uCrop for a circular dimmed
     * overlay, a 1:1 aspect ratio and output of at most 500x500 pixels.
     */
    private void cropTmpImage() {
        try {
            Bundle options = new Bundle();
            options.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", true);
            String tmpFileName = "tmp.jpg";
            // The temp name must match the one saveToTmpImage wrote. Any path containing "png"
            // anywhere maps to tmp.png: ".../photo.png" gives tmp.png, while ".../photo.jpeg"
            // gives tmp.jpg.
            if(mSelectedFilePath.contains("png")) tmpFileName = "tmp.png";

            Uri source = Uri.fromFile(new File(getContext().getFilesDir(), tmpFileName));
            Uri dest = Uri.fromFile(new File(getContext().getFilesDir(), tmpFileName));
            Intent intent = new Intent();
            Bundle intentOpts = new Bundle();
            intentOpts.putParcelable("com.yalantis.ucrop.InputUri", source);
            intentOpts.putParcelable("com.yalantis.ucrop.OutputUri", dest);
            intentOpts.putAll(options);
            intentOpts.putFloat("com.yalantis.ucrop.AspectRatioX", 1);
            intentOpts.putFloat("com.yalantis.ucrop.AspectRatioY", 1);
            intentOpts.putInt("com.yalantis.ucrop.MaxSizeX", 500);
            intentOpts.putInt("com.yalantis.ucrop.MaxSizeY", 500);
            intent.setClass(getActivity(), UCropActivity.class);
            intent.putExtras(intentOpts);
            startActivityForResultLogged(this, intent, 69);
        } catch (Exception e) {
            // Failures are only reported, and only when the SDK has an analysis listener; the
            // dialog stays open and no crop screen appears.
            if(DraritraSDK.getInstance().getAnalysisListener() != null) DraritraSDK.getInstance().getAnalysisListener().sendExceptionLog(getContext(), e);
        }
    }

    /**
     * Builds the same crop request as cropTmpImage but reads from the given URI, so the existing
     * avatar can be cropped without picking a file. The output still lands in the temp file that
     * upload reads.
     */
    private void cropToTmpImage(Uri source) {
        try {
            Bundle options = new Bundle();
            options.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", true);
            String tmpFileName = "tmp.jpg";
            // The png test runs on the whole URI string, so it must give the same name that
            // uploadAvatar later derives from mAvatar.
            if(source.toString().contains("png")) tmpFileName = "tmp.png";
            Uri dest = Uri.fromFile(new File(getContext().getFilesDir(), tmpFileName));
            Intent intent = new Intent();
            Bundle intentOpts = new Bundle();
            intentOpts.putParcelable("com.yalantis.ucrop.InputUri", source);
            intentOpts.putParcelable("com.yalantis.ucrop.OutputUri", dest);
            intentOpts.putAll(options);
            intentOpts.putFloat("com.yalantis.ucrop.AspectRatioX", 1);
            intentOpts.putFloat("com.yalantis.ucrop.AspectRatioY", 1);
            intentOpts.putInt("com.yalantis.ucrop.MaxSizeX", 500);
            intentOpts.putInt("com.yalantis.ucrop.MaxSizeY", 500);
            intent.setClass(getActivity(), UCropActivity.class);
            intent.putExtras(intentOpts);
            startActivityForResultLogged(this, intent, 69);
        } catch (Exception e) {
            if(DraritraSDK.getInstance().getAnalysisListener() != null) DraritraSDK.getInstance().getAnalysisListener().sendExceptionLog(getContext(), e);
        }
    }

    /**
     * With a picked file, the scaled temp copy already exists and is cropped in place; otherwise
     * the current avatar string is parsed as a URI to crop from, and adopted as the selection once
     * the crop is confirmed.
     */
    private void adjustAvatar() {
        if(mSelectedFilePath != null && !mSelectedFilePath.isEmpty()) {
            cropTmpImage();
        } else {
            cropToTmpImage(Uri.parse(mAvatar));
        }
    }

    /**
     * Picks the temp name from mAvatar first, then lets the picked path override it, so the name
     * matches the file that the scaling or the crop wrote. The request goes out as type 4 through
     * the host activity's proxy, with the user token and the temp file's absolute path. The host
     * must be a BaseActivity, or the casts fail.
     */
    private void uploadAvatar() {
        String tmpFileName = "tmp.jpg";
        if(mAvatar != null && mAvatar.contains("png")) tmpFileName = "tmp.png";
        if(mSelectedFilePath != null && !mSelectedFilePath.isEmpty()) {
            tmpFileName = mSelectedFilePath.contains("png") ? "tmp.png" : "tmp.jpg";
        }

        File file = new File(getContext().getFilesDir(), tmpFileName);
        UploadAvatarRequest uploadAvatarRequest = new UploadAvatarRequest(((BaseActivity) getActivity()).config().getUserProfile().getToken(), file.getAbsolutePath());
        ((BaseActivity) getActivity()).proxy().sendRequest(4, uploadAvatarRequest);
        // Only a MainActivity host gets a progress dialog, stored in its mUploadingDialog field.
        // Other hosts just see this dialog close.
        if(getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).mUploadingDialog = new UploadingDialog(getActivity());
            ((MainActivity) getActivity()).mUploadingDialog.show();
        }
        // The dialog closes right after sending; the upload's outcome is not awaited here.
        dismiss();
    }

    private void loadTmpImage() {
        try {
            if(mSelectedFilePath != null && !mSelectedFilePath.isEmpty()) {
                String tmpFileName = mSelectedFilePath.contains("png") ? "tmp.png" : "tmp.jpg";
                File file = new File(getContext().getFilesDir(), tmpFileName);
                // The signature is the current time, so Glide's cache never returns an older image
                // of the same file after a crop overwrites it.
                Glide.with(mAvatarIv).load(file).centerCrop().apply(new RequestOptions().signature(new ObjectKey(String.valueOf(System.currentTimeMillis())))).into(mAvatarIv);
            }
        } catch (Exception e) {
            if(DraritraSDK.getInstance().getAnalysisListener() != null) DraritraSDK.getInstance().getAnalysisListener().sendExceptionLog(getContext(), e);
        }
    }

    /**
     * Decodes, scales and compresses the picked file on a new thread, with the progress bar
     * visible meanwhile.
     */
    private void saveToTmpImage() {
        mProgressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    // The full decode is used only to read the original width and height.
                    Bitmap origBitmap = BitmapFactory.decodeFile(mSelectedFilePath, opts);
                    int actualWidth = origBitmap.getWidth();
                    int actualHeight = origBitmap.getHeight();
                    // The width is capped at the smaller of 300 dp in pixels and 800, and the
                    // height is scaled to keep the aspect ratio. If 300 dp is 900 px, the cap is
                    // 800, so 1600x1200 becomes 800x600, while an image 600 wide keeps its size.
                    // The height is multiplied before the integer division to keep precision.
                    int imageViewDensity = ViewUtils.dpToPixel(getContext(), 300);
                    int imageViewMaxSize = Math.min(imageViewDensity, 800);
                    if (actualWidth > imageViewMaxSize) {
                        actualHeight = actualHeight * imageViewMaxSize / actualWidth;
                        actualWidth = imageViewMaxSize;
                    }

                    Future<Bitmap> futureTarget =
                            Glide.with(getActivity())
                                    .asBitmap()
                                    .load(new File(mSelectedFilePath))
                                    .apply(new RequestOptions().override(actualWidth, actualHeight))
                                    .submit();

                    // Blocks this worker thread until Glide has produced the resized bitmap.
                    Bitmap outputBitmap = futureTarget.get();
                    String tmpFileName = mSelectedFilePath.contains("png") ? "tmp.png" : "tmp.jpg";
                    // Writes the bitmap at quality 80 under the temp name that loadTmpImage, the
                    // crop and the upload later read.
                    ViewUtils.compressImage(getActivity(), outputBitmap, tmpFileName, 80);
                    // View changes must run on the UI thread. Done is enabled only here, once a
                    // scaled copy exists.
                    getActivity().runOnUiThread(() -> {
                        mProgressBar.setVisibility(View.GONE);
                        loadTmpImage();
                        mDoneButton.setAlpha(1);
                        mDoneButton.setEnabled(true);
                    });
                } catch (Exception e) {
                    // On failure only the progress bar is hidden, so Done stays disabled.
                    if(DraritraSDK.getInstance().getAnalysisListener() != null) DraritraSDK.getInstance().getAnalysisListener().sendExceptionLog(getContext(), e);
                    Activity activity = getActivity();
                    if(activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 69) {
            try {
                // When the current avatar was cropped, mAvatar becomes the selection. loadTmpImage
                // then shows the crop output, and uploadAvatar's name test matches it.
                if(mSelectedFilePath == null || mSelectedFilePath.isEmpty()) mSelectedFilePath = mAvatar;
                loadTmpImage();
                mDoneButton.setAlpha(1);
                mDoneButton.setEnabled(true);
            } catch (Exception e) {
                if(DraritraSDK.getInstance().getAnalysisListener() != null) DraritraSDK.getInstance().getAnalysisListener().sendExceptionLog(getContext(), e);
            }
        }

        // A cancelled crop reloads the preview, which redraws the temp file only if a selection
        // exists.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == 69) {
            try {
                loadTmpImage();
            } catch (Exception e) {
                if(DraritraSDK.getInstance().getAnalysisListener() != null) DraritraSDK.getInstance().getAnalysisListener().sendExceptionLog(getContext(), e);
            }
        }

        // A picked image: AvatarUtils turns the returned data into a path, and an empty path is
        // ignored.
        if(requestCode == 300 && data != null) {
            String filePath = AvatarUtils.getFilePath(getActivity(), data);

            if(!filePath.isEmpty()) {
                try {
                    mSelectedFilePath = filePath;
                    saveToTmpImage();
                    // Adjust is shown because a picked file can always be cropped, even when no
                    // avatar existed at start.
                    if(mAdjustButton.getVisibility() != View.VISIBLE) mAdjustButton.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    if(DraritraSDK.getInstance().getAnalysisListener() != null) DraritraSDK.getInstance().getAnalysisListener().sendExceptionLog(getContext(), e);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.cr_full_screen_dialog);
        // Without arguments mAvatar stays null, which hides Adjust and makes Done depend on
        // picking a file.
        if(getArguments() != null) mAvatar = getArguments().getString("avatar");
    }

    private void dismissDialog(View view) {
        dismiss();
    }

    private void chooseAvatar(View view) {
        AvatarUtils.selectAvatar(getActivity(), EditAvatarDialog.this);
    }

    private void adjustAvatar(View view) {
        adjustAvatar();
    }

    private void uploadAvatar(View view) {
        uploadAvatar();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.cr_dialog_edit_avatar, null);
        contentView.findViewById(R.id.cr_user_profile_close).setOnClickListener(this::dismissDialog);

        mAvatarIv = contentView.findViewById(R.id.cr_iv_avatar);
        mAdjustButton = contentView.findViewById(R.id.cr_tv_adjust_avatar);
        mDoneButton = contentView.findViewById(R.id.cr_tv_done);
        mProgressBar = contentView.findViewById(R.id.cr_progress_bar);

        ViewUtils.setImageIcon(mAvatarIv, mAvatar);
        mAvatarIv.setOnClickListener(this::chooseAvatar);
        mAdjustButton.setOnClickListener(this::adjustAvatar);
        mDoneButton.setOnClickListener(this::uploadAvatar);
        // Done starts half transparent and disabled until an image is ready.
        mDoneButton.setAlpha(0.5f);
        mDoneButton.setEnabled(false);
        // With no avatar there is nothing to crop, so Adjust stays hidden until a file is picked.
        if(mAvatar == null || mAvatar.isEmpty()) {
            mAdjustButton.setVisibility(View.GONE);
        }
        return contentView;
    }

    // Logs the call, then starts the activity if an intent is given.
    public static void startActivityForResultLogged(Fragment fragment, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        // Starting through the fragment, not its activity, sends the result to that fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }

    // Static entry points used by the listeners of this dialog.
    public static void onCloseClick(EditAvatarDialog dialog, View view) {
        dialog.dismissDialog(view);
    }

    public static void onSelectImageClick(EditAvatarDialog dialog, View view) {
        dialog.chooseAvatar(view);
    }

    public static void onDoneClick(EditAvatarDialog dialog, View view) {
        dialog.uploadAvatar(view);
    }
}
