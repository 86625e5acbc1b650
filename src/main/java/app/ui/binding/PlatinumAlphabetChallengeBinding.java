package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.clean_architecture.core.pronunciation.presentation.ui.PronunciationScoreRingView;

/**
 * View binding for bottom_sheet_platinum_alphabet_challenge, the alphabet challenge sheet
 * (PlatinumAlphabetChallengeBottomSheet). Field names are the ones its renderer
 * (AlphabetChallengeSink) reads.
 */
public final class PlatinumAlphabetChallengeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View E;
    public final View b;
    public final View y;
    public final View z;
    public final View W;
    public final EditText p;
    public final TextView V;
    public final EditText o;
    public final View u;
    public final TextView P;
    public final TextView h0;
    public final View l;
    public final View g0;
    public final TextView f0;
    public final TextView R;
    public final TextView S;
    public final TextView O;
    public final View v;
    public final View i0;
    public final View d;
    public final View f;
    public final TextView Q;
    public final ImageView q;
    public final View x;
    public final View g;
    public final ImageView r;
    public final TextView T;
    public final View B;
    public final View C;
    public final ImageView s;
    public final TextView b0;
    public final TextView Z;
    public final TextView a0;
    public final View i;
    public final View D;
    public final PronunciationScoreRingView j0;
    public final TextView N;
    public final TextView M;
    public final TextView e0;
    public final View w;
    public final View A;
    public final View h;
    public final View G;
    public final TextView X;
    public final View n;
    public final View F;
    public final TextView c0;
    public final View e;
    public final TextView L;
    public final View t;
    public final TextView d0;

    private PlatinumAlphabetChallengeBinding(LinearLayout rootView, View E, View b, View y, View z, View W, EditText p, TextView V, EditText o, View u, TextView P, TextView h0, View l, View g0, TextView f0, TextView R, TextView S, TextView O, View v, View i0, View d, View f, TextView Q, ImageView q, View x, View g, ImageView r, TextView T, View B, View C, ImageView s, TextView b0, TextView Z, TextView a0, View i, View D, PronunciationScoreRingView j0, TextView N, TextView M, TextView e0, View w, View A, View h, View G, TextView X, View n, View F, TextView c0, View e, TextView L, View t, TextView d0) {
        this.rootView = rootView;
        this.E = E;
        this.b = b;
        this.y = y;
        this.z = z;
        this.W = W;
        this.p = p;
        this.V = V;
        this.o = o;
        this.u = u;
        this.P = P;
        this.h0 = h0;
        this.l = l;
        this.g0 = g0;
        this.f0 = f0;
        this.R = R;
        this.S = S;
        this.O = O;
        this.v = v;
        this.i0 = i0;
        this.d = d;
        this.f = f;
        this.Q = Q;
        this.q = q;
        this.x = x;
        this.g = g;
        this.r = r;
        this.T = T;
        this.B = B;
        this.C = C;
        this.s = s;
        this.b0 = b0;
        this.Z = Z;
        this.a0 = a0;
        this.i = i;
        this.D = D;
        this.j0 = j0;
        this.N = N;
        this.M = M;
        this.e0 = e0;
        this.w = w;
        this.A = A;
        this.h = h;
        this.G = G;
        this.X = X;
        this.n = n;
        this.F = F;
        this.c0 = c0;
        this.e = e;
        this.L = L;
        this.t = t;
        this.d0 = d0;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PlatinumAlphabetChallengeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.belmevex.heyjapan.R.layout.bottom_sheet_platinum_alphabet_challenge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PlatinumAlphabetChallengeBinding bind(View rootView) {
        int id;
        id = com.belmevex.heyjapan.R.id.ptc_alpha_close;
        View E = ViewBindings.findChildViewById(rootView, id);
        if (E == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_top_back;
        View b = ViewBindings.findChildViewById(rootView, id);
        if (b == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_name_group;
        View y = ViewBindings.findChildViewById(rootView, id);
        if (y == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_katakana_label;
        View z = ViewBindings.findChildViewById(rootView, id);
        if (z == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_katakana_hint;
        View W = ViewBindings.findChildViewById(rootView, id);
        if (W == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_katakana_input;
        EditText p = ViewBindings.findChildViewById(rootView, id);
        if (p == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_name_example;
        TextView V = ViewBindings.findChildViewById(rootView, id);
        if (V == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_name_input;
        EditText o = ViewBindings.findChildViewById(rootView, id);
        if (o == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_sentence_group;
        View u = ViewBindings.findChildViewById(rootView, id);
        if (u == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_play_text;
        TextView P = ViewBindings.findChildViewById(rootView, id);
        if (P == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_sentence_text;
        TextView h0 = ViewBindings.findChildViewById(rootView, id);
        if (h0 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_result_badge;
        View l = ViewBindings.findChildViewById(rootView, id);
        if (l == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_sample_tag;
        View g0 = ViewBindings.findChildViewById(rootView, id);
        if (g0 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_romaji;
        TextView f0 = ViewBindings.findChildViewById(rootView, id);
        if (f0 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_name_label;
        TextView R = ViewBindings.findChildViewById(rootView, id);
        if (R == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_name_label_unlocked;
        TextView S = ViewBindings.findChildViewById(rootView, id);
        if (S == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_known_count;
        TextView O = ViewBindings.findChildViewById(rootView, id);
        if (O == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_edit_name_chip;
        View v = ViewBindings.findChildViewById(rootView, id);
        if (v == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_edit_name_icon;
        View i0 = ViewBindings.findChildViewById(rootView, id);
        if (i0 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_bottom_start;
        View d = ViewBindings.findChildViewById(rootView, id);
        if (d == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_start_button;
        View f = ViewBindings.findChildViewById(rootView, id);
        if (f == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_start_label;
        TextView Q = ViewBindings.findChildViewById(rootView, id);
        if (Q == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_start_icon;
        ImageView q = ViewBindings.findChildViewById(rootView, id);
        if (q == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_mic_ring;
        View x = ViewBindings.findChildViewById(rootView, id);
        if (x == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_mic_button;
        View g = ViewBindings.findChildViewById(rootView, id);
        if (g == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_mic_icon;
        ImageView r = ViewBindings.findChildViewById(rootView, id);
        if (r == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_mic_label;
        TextView T = ViewBindings.findChildViewById(rootView, id);
        if (T == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_hint_group;
        View B = ViewBindings.findChildViewById(rootView, id);
        if (B == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_hint_box;
        View C = ViewBindings.findChildViewById(rootView, id);
        if (C == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_hint_icon;
        ImageView s = ViewBindings.findChildViewById(rootView, id);
        if (s == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_hint_title;
        TextView b0 = ViewBindings.findChildViewById(rootView, id);
        if (b0 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_hint_subtitle;
        TextView Z = ViewBindings.findChildViewById(rootView, id);
        if (Z == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_hint_action_text;
        TextView a0 = ViewBindings.findChildViewById(rootView, id);
        if (a0 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_hint_action;
        View i = ViewBindings.findChildViewById(rootView, id);
        if (i == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_result_panel;
        View D = ViewBindings.findChildViewById(rootView, id);
        if (D == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_score_ring;
        PronunciationScoreRingView j0 = ViewBindings.findChildViewById(rootView, id);
        if (j0 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_result_title;
        TextView N = ViewBindings.findChildViewById(rootView, id);
        if (N == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_result_feedback;
        TextView M = ViewBindings.findChildViewById(rootView, id);
        if (M == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_missing_chars;
        TextView e0 = ViewBindings.findChildViewById(rootView, id);
        if (e0 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_footer;
        View w = ViewBindings.findChildViewById(rootView, id);
        if (w == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_footer_primary;
        View A = ViewBindings.findChildViewById(rootView, id);
        if (A == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_footer_button;
        View h = ViewBindings.findChildViewById(rootView, id);
        if (h == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_footer_loading;
        View G = ViewBindings.findChildViewById(rootView, id);
        if (G == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_footer_label;
        TextView X = ViewBindings.findChildViewById(rootView, id);
        if (X == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_katakana_note;
        View n = ViewBindings.findChildViewById(rootView, id);
        if (n == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_unlock_free;
        View F = ViewBindings.findChildViewById(rootView, id);
        if (F == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_unlock_quota;
        TextView c0 = ViewBindings.findChildViewById(rootView, id);
        if (c0 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_upgrade;
        View e = ViewBindings.findChildViewById(rootView, id);
        if (e == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_upgrade_label;
        TextView L = ViewBindings.findChildViewById(rootView, id);
        if (L == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_unlock_panel;
        View t = ViewBindings.findChildViewById(rootView, id);
        if (t == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = com.belmevex.heyjapan.R.id.ptc_alpha_unlock_message;
        TextView d0 = ViewBindings.findChildViewById(rootView, id);
        if (d0 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new PlatinumAlphabetChallengeBinding((LinearLayout) rootView, E, b, y, z, W, p, V, o, u, P, h0, l, g0, f0, R, S, O, v, i0, d, f, Q, q, x, g, r, T, B, C, s, b0, Z, a0, i, D, j0, N, M, e0, w, A, h, G, X, n, F, c0, e, L, t, d0);
    }
}
