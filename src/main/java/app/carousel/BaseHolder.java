/*
 * A plain holder of views with no behaviour: the fields start null until a subclass assigns them,
 * and ActionSheetModel reads them on every bind, so each must be set before a row is bound.
 * setupMoreButton needs only moreButton, which is why it accepts any BaseHolder.
 */
package app.carousel;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Views of a card row that ActionSheetModel.bindCard fills; CardItem.CardHolder looks them up.
 */
public class BaseHolder {
    public ImageView moreButton;
    public ViewGroup header;
    public ImageView headerIcon;
    public TextView headerTitle;
    public RoundedImageView thumbnail;
    public LinearLayout castVoteLayout;
    public LinearLayout scoreboardLayout;
    public TextView tagText;
    public TextView subscript;
    public ImageView brand;
    public TextView mainTitle;
    public TextView subTitle;
    public TextView time;
    public RelativeLayout autoplayLayout;
    public RelativeLayout autoplayClickLayout;
    public ImageView autoplaySound;
}
