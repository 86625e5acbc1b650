/*
 * Shows a bottom sheet for paying by bank transfer: it prints the price, asks TransferAPI for a QR
 * code and transaction code, and lets the user copy the payment details or save the QR image.
 * newInstance packs the user, product, currency and price into the arguments bundle and stores the
 * two callbacks in fields. onViewCreated reads those arguments, wires the click handlers and
 * starts restData, which switches the sheet between loading, content and error states through
 * showPlaceHolder. The QR URL reaches urlImage only after Glide has displayed it, and saveImage
 * later downloads from that field on a background thread. Contact buttons, the invoice link and a
 * storage failure are all reported to the host as keyword strings through itemClick.
 */
package com.belmevex.heyjapan.dialog.payment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.user.VirtualBill;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.retrofit.transfer.TransferAPI;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executors;

public class  BottomSheetPaymentVn extends BottomSheetDialogFragment {

    /**
     * Null until ButterKnife.bind in onCreateView fills these views from the inflated layout.
     */
    @BindView(R.id.tv_price) TextView tv_price;
    @BindView(R.id.tv_detail_discount) TextView tv_detail_discount;
    @BindView(R.id.relative_content) RelativeLayout relative_content;
    @BindView(R.id.tv_content) TextView tv_content;
    @BindView(R.id.iv_copy_content) ImageView iv_copy_content;
    @BindView(R.id.tv_stk) TextView tv_stk;
    @BindView(R.id.iv_copy_stk_bank) ImageView iv_copy_stk_bank;
    @BindView(R.id.tv_name_bank) TextView tv_name_bank;
    @BindView(R.id.iv_copy_name_bank) ImageView iv_copy_name_bank;
    @BindView(R.id.tv_name_cty) TextView tv_name_cty;
    @BindView(R.id.iv_copy_name_cty) ImageView iv_copy_name_cty;
    @BindView(R.id.tv_step_1) TextView tv_step_1;
    @BindView(R.id.tv_step_2) TextView tv_step_2;
    @BindView(R.id.layout_qr) RelativeLayout layout_qr;
    @BindView(R.id.iv_copy_price) ImageView iv_copy_price;

    @BindView(R.id.btn_email) CardView btn_email;
    @BindView(R.id.btn_facebook) CardView btn_facebook;
    @BindView(R.id.btn_hotline) CardView btn_hotline;
    @BindView(R.id.qr_test) ImageView qr_test;

    @BindView(R.id.iv_download) ImageView iv_download;

    @BindView(R.id.pb_loading) ProgressBar pb_loading;
    @BindView(R.id.linear_content_card) LinearLayout linear_content_card;
    @BindView(R.id.linear_error) LinearLayout linear_error;
    @BindView(R.id.btn_reload) TextView btn_reload;

    /**
     * Resolved from resources at bind time, together with the views.
     */
    @BindString(R.string.amount_of_money) String amount_of_money;
    @BindString(R.string.copied) String copied;
    @BindString(R.string.save_successfully) String save_successfully;
    @BindString(R.string.loadingError) String loadingError;

    /**
     * Empty until Glide reports the QR image ready; saveImage streams the file from whatever this
     * holds when the download button is pressed.
     */
    private String urlImage = "";
    /**
     * Receives "facebook", "email", "phone", "detail_invoice" or "save_image" and decides what
     * each one does; every call checks it for null first.
     */
    private StringCallback itemClick;
    /**
     * Run from onDismiss after the dialog closes.
     */
    private VoidCallback dismissCallback;
    /**
     * The framework re-creates fragments through a public no-argument constructor; only
     * newInstance also sets the arguments and callbacks.
     */
    public BottomSheetPaymentVn(){

    }

    /**
     * The bundle keys written here are the ones onViewCreated reads back; the callbacks are held
     * only in fields, not in the bundle.
     */
    public static BottomSheetPaymentVn newInstance(
            int userId,
            String skuId,
            String currency,
            float price,
            int theme_id,
            StringCallback itemClick,
            VoidCallback dismissCallback) {

        Bundle args = new Bundle();
        args.putString("CURRENCY", currency);
        args.putFloat("PRICE", price);
        args.putInt("THEME_ID", theme_id);
        args.putInt("USER_ID", userId);
        args.putString("SKU_ID", skuId);

        BottomSheetPaymentVn fragment = new BottomSheetPaymentVn();
        fragment.setArguments(args);
        fragment.setListener(itemClick, dismissCallback);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate so the sheet theme is set before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_payment_vn, container, false);
        // Also fills the @BindString fields, so the text values are ready before onViewCreated
        // uses them.
        ButterKnife.bind(this, v);
        return v;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Resizing waits for the show event, when the dialog's sheet container can be found by id.
        dialog.setOnShowListener(dialogInterface -> setupFullHeight((BottomSheetDialog) dialogInterface));
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments or a host activity, nothing is filled in or requested, and the layout
        // stays as inflated.
        if (bundle == null || getActivity() == null) return;

        int userId = bundle.getInt("USER_ID",0);
        String skuId = bundle.getString("SKU_ID","");
        String currency = bundle.getString("CURRENCY", "");
        float price = bundle.getFloat("PRICE", 0);

        // A price of 0, which is also the default when "PRICE" is missing, stops here: no price
        // text, no click handlers and no QR request.
        if(price == 0) return;

        // Currency code, one space, then the price as formatted by
        // GlobalHelper.getStringRoundingPrice.
        String cost = currency + " " + GlobalHelper.getStringRoundingPrice(price, false);
        tv_price.setText(amount_of_money + ": " + cost);
        setOnClick(price);

        btn_reload.setBackground(DrawableHelper.rectangle(getContext(), R.color.colorRed, 12f));
        relative_content.setBackground(DrawableHelper.rectangle(getActivity(), "#fafafa", 10f));
        tv_step_1.setBackground(DrawableHelper.oval("#78ab4f"));
        tv_step_2.setBackground(DrawableHelper.oval("#78ab4f"));

        // Request body; the price is rounded by GlobalHelper and then cast to long, so any
        // fraction left after rounding is dropped before sending.
        HashMap<String, String> body = new HashMap<>();
        body.put("user_id", String.valueOf(userId));
        body.put("product_id", skuId);
        body.put("price", String.valueOf((long) GlobalHelper.getDoubleRoundingPrice(price)));

        restData(body);
        // Reload sends the same map again, so a retry asks for the same user, product and amount.
        btn_reload.setOnClickListener(view1 -> AnimationHelper.ScaleAnimation(view1, () -> {
            restData(body);
        }, 0.98f));
    }

    /**
     * The first callback switches to the spinner, and the second handles the response, whether it
     * succeeded or failed.
     */
    private void restData(HashMap<String, String> body){
        new TransferAPI().getQrCode(body, () -> {
            showPlaceHolder(true, false, false);
        }, response -> {
            // Stays null for a null response, a code other than 200 or an empty body, which leads
            // to the error state below.
            String transaction_code = null;
            if (response != null && response.code() == 200 && response.body() != null) {
                VirtualBill qrCode = response.body();
                if (qrCode.getQrcode_url() != null) {
                    // Glide.with(this) ties the load to the fragment's lifecycle; both listener
                    // methods return false, so Glide still puts the result into qr_test. The QR
                    // frame is shown or hidden on its own, apart from the content/error state.
                    Glide.with(this)
                            .load(qrCode.getQrcode_url())
                            .listener(new RequestListener<Drawable>(){
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    layout_qr.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    layout_qr.setVisibility(View.VISIBLE);
                                    urlImage = qrCode.getQrcode_url();
                                    return false;
                                }
                            })
                            .into(qr_test);
                }

                // A 200 response with no transaction code becomes "", which also ends in the error
                // state.
                transaction_code = qrCode.getTransaction_code() != null ? qrCode.getTransaction_code() : "";
            }

            // Effectively final copy so the UI-thread lambda can capture it.
            String finalContent = transaction_code;
            // The content is shown only when a non-empty transaction code came back; otherwise the
            // error panel with the reload button appears.
            if(getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (finalContent != null && !finalContent.isEmpty()) {
                        tv_content.setText(finalContent);
                        showPlaceHolder(false, true, false);
                    }else{
                        showPlaceHolder(false, false, true);
                    }
                });
            }
        });
    }

    /**
     * Checks run in order, so isLoading wins if several flags are true; with all three false, the
     * visibilities are left as they were.
     */
    private void showPlaceHolder(boolean isLoading, boolean isContent, boolean isError) {
        if(isLoading){
            pb_loading.setVisibility(View.VISIBLE);
            linear_error.setVisibility(View.GONE);
            linear_content_card.setVisibility(View.GONE);
        }else if(isContent){
            pb_loading.setVisibility(View.GONE);
            linear_error.setVisibility(View.GONE);
            linear_content_card.setVisibility(View.VISIBLE);
        }else if(isError){
            pb_loading.setVisibility(View.GONE);
            linear_error.setVisibility(View.VISIBLE);
            linear_content_card.setVisibility(View.GONE);
        }
    }

    /**
     * Each action is passed as a callback to AnimationHelper.ScaleAnimation, with the tapped view
     * and a 0.98 scale factor.
     */
    private void setOnClick(float price) {
        btn_facebook.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> {
            if (itemClick != null) {
                itemClick.execute("facebook");
            }
        }, 0.98f));

        btn_email.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> {
            if (itemClick != null) {
                itemClick.execute("email");
            }
        }, 0.98f));

        btn_hotline.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> {
            if (itemClick != null) {
                itemClick.execute("phone");
            }
        }, 0.98f));

        iv_download.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, this::saveImage, 0.98f));

        // Copies only the digits of the amount, rounded the same way as the request body, with no
        // currency code.
        iv_copy_price.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> copyToClipboard(String.valueOf((long) GlobalHelper.getDoubleRoundingPrice(price))), 0.98f));

        tv_detail_discount.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> {
            if (itemClick != null) {
                itemClick.execute("detail_invoice");
            }
        }, 0.98f));

        // Copied values are trimmed; a text that is blank after trimming is ignored by
        // copyToClipboard.
        iv_copy_name_cty.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> {
            copyToClipboard(tv_name_cty.getText().toString().trim());
        }, 0.98f));

        iv_copy_name_bank.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> {
            copyToClipboard(tv_name_bank.getText().toString().trim());
        }, 0.98f));

        iv_copy_stk_bank.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> {
            copyToClipboard(tv_stk.getText().toString().trim());
        }, 0.98f));

        iv_copy_content.setOnClickListener(view -> AnimationHelper.ScaleAnimation(view, () -> {
            copyToClipboard(tv_content.getText().toString().trim());
        }, 0.98f));
    }

    private void copyToClipboard(String str) {
        // Nothing happens for an empty string or a detached fragment, so no toast appears either.
        if (str.isEmpty() || !isAdded() || getActivity() == null) return;

        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied text", str);
        if(clipboard == null) return;
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getActivity(), copied, Toast.LENGTH_SHORT).show();
    }

    // Expands the sheet to 90% of the window height and keeps it from collapsing
    private void setupFullHeight(BottomSheetDialog dialog) {
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null) return;

        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int windowHeight = getWindowHeight();
        if (layoutParams != null) {
            // When getWindowHeight returns 0 because there is no activity, the height set by the
            // layout is kept. A 2000 px window gives a sheet of 1800 px.
            if (windowHeight != 0) {
                layoutParams.height = (int) (windowHeight * 0.9);
            }
        }

        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Collapsing is reverted straight back to expanded, and hiding dismisses the fragment, so
        // the sheet is only ever expanded or gone.
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int i) {
                if (i == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                }else if(i == BottomSheetBehavior.STATE_COLLAPSED){
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });
    }

    private int getWindowHeight() {
        if(getActivity() == null) return 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Height in pixels of the default display, as reported by the activity's window manager.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Runs after the superclass has handled the dismissal, whether the user swiped the sheet away
     * or dismiss() was called.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.execute();
        }
    }

    /**
     * Removing the slashes, space and colons from the pattern leaves fourteen digits in year,
     * month, day, hour, minute, second order, then ".jpg". Locale.ENGLISH keeps those digits
     * ASCII.
     */
    public void saveImage() {
        if(getActivity() == null) return;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
        saveImage("MIGII-QR-"+ dateFormat.format(new Date()).replaceAll("/","").replace(" ","").replaceAll(":","") + ".jpg" );
    }

    private void saveImage(String imageFileName) {
        if(getActivity() == null) return;
        // A new single-thread executor per call keeps the network read and file write off the main
        // thread.
        Executors.newSingleThreadExecutor().execute(() -> {
            // If external storage is not mounted, the host gets "save_image" on the UI thread and
            // nothing is downloaded.
            if (!isExternalStorageWritable()) {
                if(getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (itemClick != null) {
                            itemClick.execute("save_image");
                        }
                    });
                }
                return;
            }

            File storageDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);
            File file = new File(storageDir, imageFileName);

            boolean success = false;
            // Copies the stream in 1024-byte chunks, and try-with-resources closes both streams.
            // If urlImage is still empty, the URL constructor throws MalformedURLException, which
            // is an IOException, so that case takes the failure path too.
            try (InputStream input = new URL(urlImage).openStream();
                 FileOutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int n;
                while ((n = input.read(buffer)) != -1) {
                    output.write(buffer, 0, n);
                }
                success = true;
            } catch (IOException e) {
                e.printStackTrace();
                // Removes any partly written file so a failed save leaves no broken image in
                // Pictures.
                file.delete();
            }

            boolean finalSuccess = success;
            if(getActivity() != null) {
                // The toast reflects the outcome, and the media-scan broadcast is sent in either
                // case with a file: URI for the target path.
                getActivity().runOnUiThread(() -> {
                    Toast.makeText(getActivity(), (finalSuccess ? save_successfully : loadingError), Toast.LENGTH_SHORT).show();
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
                });
            }
        });

    }

    /**
     * Only MEDIA_MOUNTED counts; states such as MEDIA_MOUNTED_READ_ONLY return false.
     */
    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Called only from newInstance.
     */
    private void setListener(StringCallback itemClick, VoidCallback dismissCallback) {
        this.itemClick = itemClick;
        this.dismissCallback = dismissCallback;
    }

}
