package com.belmevex.heyjapan.model.ads_inhouse;

/**
 * One in-house banner. action says what a tap does ("premium", "platinum", "link" to link,
 * "package" to the store page of package, ...). In-house ads carry ad, group and banner ids and a
 * name for the click reports; local sale banners carry impression and click keys instead.
 */
public class BannerAndroid {
    private Integer id;
    private String type;
    private String name;
    private String title;
    private String description;
    private String image;
    private String action;
    private String link;
    @com.google.gson.annotations.SerializedName("package")
    private String packageName;
    private String course;
    private Integer adId;
    private Integer adGroupId;
    private Integer bannerId;
    private boolean bannerSaleLocal;
    private String keyImpression;
    private String keyClick;
    /** The premium kind the banner advertises; null when the server sends none. */
    @com.google.gson.annotations.SerializedName("premium_kind")
    private app.sale2.PremiumKind premiumKind;

    public Integer getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    /** Local drawable shown when the banner has no image URL; 0 when there is none. */
    private int imageResId;

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /** The store package a "package" banner opens. */
    public String getPackage() {
        return packageName;
    }

    public void setPackage(String packageName) {
        this.packageName = packageName;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public Integer getAdId() {
        return adId;
    }

    public void setAdId(Integer adId) {
        this.adId = adId;
    }

    public Integer getAdGroupId() {
        return adGroupId;
    }

    public void setAdGroupId(Integer adGroupId) {
        this.adGroupId = adGroupId;
    }

    public Integer getBannerId() {
        return bannerId;
    }

    public void setBannerId(Integer bannerId) {
        this.bannerId = bannerId;
    }

    public app.sale2.PremiumKind getPremiumKind() {
        return premiumKind;
    }

    public boolean isBannerSaleLocal() {
        return bannerSaleLocal;
    }

    public void setBannerSaleLocal(boolean bannerSaleLocal) {
        this.bannerSaleLocal = bannerSaleLocal;
    }

    public String getKeyImpression() {
        return keyImpression;
    }

    public void setKeyImpression(String keyImpression) {
        this.keyImpression = keyImpression;
    }

    public String getKeyClick() {
        return keyClick;
    }

    public void setKeyClick(String keyClick) {
        this.keyClick = keyClick;
    }
}
