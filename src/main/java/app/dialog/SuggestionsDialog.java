/*
 * Builds a custom-layout alert dialog. FeedbackEmailListener handles its positive button and
 * DismissClickListener its negative one, and both receive this fragment. The static getDeviceInfo
 * joins device details into one space-separated line.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import abexercises.absworkout.sixpack.abs.R;
import androidx.appcompat.app.AppCompatDialogFragment;

public class SuggestionsDialog extends AppCompatDialogFragment{

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_suggestions, null);

        View dialogBtnPositive = dialogView.findViewById(R.id.dialog_suggestions_positive_button);
        dialogBtnPositive.setOnClickListener(new FeedbackEmailListener(this));

        View dialogBtnNegative = dialogView.findViewById(R.id.dialog_suggestions_negative_button);
        dialogBtnNegative.setOnClickListener(new DismissClickListener(this));

        return new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog)
                .setView(dialogView)
                .create();
    }

    public static String getDeviceInfo(){
        // For example, manufacturer M, model X and release 13 give "M X 13 2.02.0", with the fixed
        // suffix always last.
        return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + " 2.02.0";
    }
}
