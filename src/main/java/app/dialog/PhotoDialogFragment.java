package app.dialog;

import abexercises.absworkout.sixpack.abs.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import app.viewmodel.PicturesViewModel;

/**
 * The photo dialog of the statistics screen: the stored pictures in a pager, a button that removes
 * the one shown (RemoveItemClick, undone from a snackbar through UndoRemoveClickListener) and a
 * button that opens the take-or-choose popup (AddPhotoClickListener, with PopupActionListener and
 * GalleryPickListener).
 */
public class PhotoDialogFragment extends AppCompatDialogFragment {
    /**
     * True while a photo dialog is showing, so an undo refreshes its pager only then.
     */
    public static boolean isShowing;

    public PicturesViewModel picturesViewModel;
    public View dialogView;
    public ViewPager pager;
    /**
     * Screen position of the add button at the last touch (TouchPositionListener); the popup
     * opens there.
     */
    public Point touchPoint = new Point();

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_photo, null);
        picturesViewModel = new ViewModelProvider(requireActivity()).get(PicturesViewModel.class);
        pager = dialogView.findViewById(R.id.photoPager);
        refreshPictures();
        dialogView.findViewById(R.id.photoRemove).setOnClickListener(new RemoveItemClick(this, dialogView));
        View addButton = dialogView.findViewById(R.id.photoAdd);
        addButton.setOnTouchListener(new TouchPositionListener(this));
        addButton.setOnClickListener(new AddPhotoClickListener(this));
        isShowing = true;
        return new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog)
                .setView(dialogView)
                .create();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing = false;
    }

    /**
     * Shows the stored pictures again, staying on the same page where it still exists.
     */
    public void refreshPictures() {
        int position = pager.getCurrentItem();
        pager.setAdapter(new PicturePagerAdapter(new ArrayList<>(picturesViewModel.pictures.getValue())));
        pager.setCurrentItem(position);
    }

    /**
     * Offers the undo on a snackbar anchored to the given view; the undo adds
     * picturesViewModel.pictureUri back.
     */
    public void onPictureRemoved(final View anchor) {
        final Snackbar snackbar = Snackbar.make(anchor, getString(R.string.photo_dialog_picture_removed), Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.photo_dialog_undo, new UndoRemoveClickListener(this));
        snackbar.getView().setBackgroundColor(getResources().getColor(R.color.black));
        snackbar.show();
    }

    /**
     * Opens the take-or-choose popup at the touched add button; both options close this dialog.
     */
    public static final class AddPhotoClickListener implements View.OnClickListener {
        public final PhotoDialogFragment photoDialog;

        public AddPhotoClickListener(final PhotoDialogFragment photoDialog) {
            this.photoDialog = photoDialog;
        }

        @Override
        public void onClick(final View view) {
            final Context context = view.getContext();
            final PopupWindow popup = new PopupWindow(context);
            // A background lets outside touches close the popup.
            popup.setBackgroundDrawable(new BitmapDrawable());
            final View popupView = LayoutInflater.from(context).inflate(R.layout.popup_window, null);
            popupView.findViewById(R.id.popupWindowRoot).setBackgroundResource(android.R.drawable.dialog_holo_dark_frame);
            popup.setFocusable(true);
            popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setContentView(popupView);
            popup.showAtLocation(view, Gravity.NO_GRAVITY, photoDialog.touchPoint.x, photoDialog.touchPoint.y);
            popupView.findViewById(R.id.popupWindowTakeNewPhoto).setOnClickListener(new PopupActionListener(this, popup));
            popupView.findViewById(R.id.popupWindowChooseFromGallery).setOnClickListener(new GalleryPickListener(this, popup));
        }
    }

    /**
     * One page per stored picture path.
     */
    public static final class PicturePagerAdapter extends PagerAdapter {
        public final List<String> pictures;

        public PicturePagerAdapter(final List<String> pictures) {
            this.pictures = pictures;
        }

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setImageURI(Uri.parse(pictures.get(position)));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView((View) object);
        }
    }
}
