/*
 * Fixed, ordered list of referral-source options, each holding an identifier string, a resource id
 * and a flag.
 */
package onboarding;

import com.bumptech.glide.BindingHelpers;

import java.util.List;

public abstract class ReferralSources {

    /**
     * Entries keep their array order; "other" is last and is the only entry whose flag is true.
     */
    public static final List<ReferralSource> sources = BindingHelpers.listOfElements(new ReferralSource[]{new ReferralSource("google_play", 2131953566, false), new ReferralSource("google_search", 2131953567, false), new ReferralSource("instagram", 2131953569, false), new ReferralSource("naver_blog", 2131953570, false), new ReferralSource("threads", 2131953575, false), new ReferralSource("youtube", 2131953577, false), new ReferralSource("tiktok", 2131953576, false), new ReferralSource("facebook", 2131953564, false), new ReferralSource("influencer_kol", 2131953568, false), new ReferralSource("friends_family", 2131953565, false), new ReferralSource("other", 2131953572, true)});
}
