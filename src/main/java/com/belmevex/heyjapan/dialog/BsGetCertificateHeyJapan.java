package com.belmevex.heyjapan.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.databinding.BsGetCertificateHeyjapanBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.Date;

import app.callbacks3.ActionCallback;

/**
 * The account screen's JLPT certificate sheet (UserFragment's N5 and N4 rows): the certificate of
 * [LEVEL] awarded to [USER_NAME] with today's date; the share button sends the certificate card as
 * an image. [onDismiss] runs when the sheet closes.
 */
public class BsGetCertificateHeyJapan extends BottomSheetDialogFragment {
    private static final String THEME_ID = "THEME_ID";
    private static final String ACTION_BAR_HEIGHT = "ACTION_BAR_HEIGHT";
    private static final String LEVEL = "LEVEL";
    private static final String USER_NAME = "USER_NAME";

    private BsGetCertificateHeyjapanBinding binding;
    private ActionCallback onDismiss;

    public static BsGetCertificateHeyJapan newInstance(int themeId, int actionBarHeight, int level, String userName, ActionCallback onDismiss) {
        BsGetCertificateHeyJapan sheet = new BsGetCertificateHeyJapan();
        Bundle args = new Bundle();
        args.putInt(THEME_ID, themeId);
        args.putInt(ACTION_BAR_HEIGHT, actionBarHeight);
        args.putInt(LEVEL, level);
        args.putString(USER_NAME, userName);
        sheet.setArguments(args);
        sheet.onDismiss = onDismiss;
        return sheet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BsGetCertificateHeyjapanBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        int level = args != null ? args.getInt(LEVEL, 5) : 5;
        String userName = args != null ? args.getString(USER_NAME, "") : "";
        binding.tvCertificate.setText(getString(R.string.certificate_jlpt_level, level));
        binding.tvAwardTo.setText(R.string.certificate_awarded_to);
        binding.tvName.setText(userName);
        binding.tvDes.setText(getString(R.string.certificate_description, level));
        binding.tvDate.setText(DateFormat.getDateInstance(DateFormat.LONG).format(new Date()));
        binding.btnShareCertificate.setOnClickListener(v -> shareCertificate(level));
    }

    /** Draws the certificate card into a PNG in the cache and offers it to the share sheet. */
    private void shareCertificate(int level) {
        Context context = getContext();
        if (context == null || binding == null) return;
        View card = binding.cardParent;
        if (card.getWidth() == 0 || card.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        Uri uri;
        try {
            File dir = new File(context.getCacheDir(), "share");
            dir.mkdirs();
            File file = new File(dir, "certificate_n" + level + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            Toast.makeText(context, R.string.share_failed_toast, Toast.LENGTH_SHORT).show();
            return;
        } finally {
            bitmap.recycle();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismiss != null) onDismiss.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
