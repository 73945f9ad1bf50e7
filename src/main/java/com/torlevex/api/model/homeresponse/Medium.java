/*
 * Holds one media entry of a home response. Gson fills the annotated fields from JSON, setters
 * fill the rest, and the object crosses Android component boundaries as a Parcel. writeToParcel
 * flattens the state into a Parcel, and CREATOR rebuilds it through Medium(Parcel). compareTo lets
 * a list be sorted by sequence. equals and hashCode let collections treat two entries with the
 * same media as one, whatever their title, colors or timing.
 */
package com.torlevex.api.model.homeresponse;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Home-feed media item filled from JSON by its @SerializedName names and passed between components as a
 * Parcelable. Its natural order is by sequence, while equality uses only the media fields.
 */
public class Medium implements Parcelable, Comparable<Medium> {
    /**
     * This is a runtime flag only. It has no @SerializedName and is not parceled, so a Medium rebuilt from
     * a Parcel always starts with it false.
     */
    private boolean isAllreadyHandled = false;
    @SerializedName("sequence")
    @Expose
    private int sequence;

    @SerializedName("mediaUrl")
    @Expose
    private String mediaUrl;

    @SerializedName("mediaType")
    @Expose
    private String mediaType;

    @SerializedName("extension")
    @Expose
    private String extension;

    @SerializedName("theme")
    @Expose
    private String theme;

    @SerializedName("bgColorCode")
    @Expose
    private String bgColorCode;

    @SerializedName("thumb")
    @Expose
    private String thumb;

    @SerializedName("action")
    @Expose
    private CtaAction action;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("gif")
    @Expose
    private String gif;

    @SerializedName("ribbonUrl")
    @Expose
    private String ribbonUrl;

    @SerializedName("videoUrl")
    @Expose
    private String videoUrl;

    @SerializedName("componentBgColor")
    @Expose
    private String componentBgColor;


    @SerializedName("outerCircleColor")
    @Expose
    private String outerCircleColor;


    @SerializedName("addMediaUrl")
    @Expose
    private String addMediaUrl;

    @SerializedName("addRibbonUrl")
    @Expose
    private String addRibbonUrl;

    @SerializedName("ribbonText")
    @Expose
    private String ribbonText;

    @SerializedName("unitID")
    @Expose
    private String unitID;

    /**
     * Defaults to 0 rather than null. writeToParcel writes a null value as 0, so a rebuilt Medium
     * reads it back as 0.
     */
    @SerializedName("is_loyalty_banner")
    @Expose
    private Integer loyaltyBanner=0;

    /**
     * autoScrollTime, to and from carry no @SerializedName, so only their setters or a Parcel fill them.
     */
    private long autoScrollTime;

    private String to;

    private String from;

    /**
     * Starts at 1 and has no getter or setter here. The Parcel methods write and read it as an
     * int, so its value survives a round trip.
     */
    private int isPause = 1;

    @SerializedName("timer_text_bg_color")
    private String timerTextBgColor;

    @SerializedName("timer_text_color")
    private String timerTextColor;



    /**
     * Read and written with readParcelable and writeParcelable, so DisplayDay has to be
     * Parcelable. A null value round-trips as null.
     */
    @SerializedName("displayDay")
    @Expose
    private DisplayDay displayDay;

    public Medium(){}

    @Override
    public int compareTo(Medium medium) {
        // Compares instead of subtracting, so values near the int limits cannot overflow. For
        // sequences 3 and 5 the result is -1, so an ascending sort puts the 3 first. Equal
        // sequences return 0 and keep their relative order in a stable sort such as
        // Collections.sort.
        if(this.sequence==medium.getSequence())
            return 0;
        else if(this.sequence>medium.getSequence())
            return 1;
        else
            return -1;
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel. Each read must match the type
     * and position of its write, because reading one field out of turn shifts every later value
     * and corrupts the object. Fields that are never written, such as isAllreadyHandled, keep
     * their initializer values.
     */
    public Medium(Parcel in) {
        sequence = in.readInt();
        mediaUrl = in.readString();
        mediaType = in.readString();
        extension = in.readString();
        theme = in.readString();
        bgColorCode = in.readString();
        thumb = in.readString();
        // The class loader of CtaAction lets the Parcel find that class's CREATOR. A null written
        // by writeParcelable comes back as null here.
        action = (CtaAction)in.readParcelable(CtaAction.class.getClassLoader());
        title = in.readString();
        gif =  in.readString();
        ribbonUrl = in.readString();
        videoUrl = in.readString();
        componentBgColor = in.readString();
        outerCircleColor = in.readString();
        addMediaUrl = in.readString();
        addRibbonUrl = in.readString();
        ribbonText = in.readString();
        unitID = in.readString();
        autoScrollTime = in.readLong();
        to = in.readString();
        from = in.readString();
        isPause = in.readInt();
        timerTextBgColor = in.readString();
        timerTextColor = in.readString();
        displayDay = (DisplayDay)in.readParcelable(DisplayDay.class.getClassLoader());
        // readInt auto-boxes into the Integer field, so after a round trip loyaltyBanner is never
        // null.
        loyaltyBanner=in.readInt();
    }

    /**
     * Returns null if setLoyaltyBanner was given null on this instance. That null only becomes 0
     * once the object passes through a Parcel.
     */
    public Integer getLoyaltyBanner() {
        return loyaltyBanner;
    }
    public void setLoyaltyBanner(Integer loyaltyBanner) {
        this.loyaltyBanner = loyaltyBanner;
    }

    @Override
    public int describeContents() {
        // Zero says the Parcel holds no file descriptors.
        return 0;
    }

    // Written in the same order as Medium(Parcel) reads.
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(sequence);
        parcel.writeString(mediaUrl);
        parcel.writeString(mediaType);
        parcel.writeString(extension);
        parcel.writeString(theme);
        parcel.writeString(bgColorCode);
        parcel.writeString(thumb);
        parcel.writeParcelable(action,i);
        parcel.writeString(title);
        parcel.writeString(gif);
        parcel.writeString(ribbonUrl);
        parcel.writeString(videoUrl);
        parcel.writeString(componentBgColor);
        parcel.writeString(outerCircleColor);
        parcel.writeString(addMediaUrl);
        parcel.writeString(addRibbonUrl);
        parcel.writeString(ribbonText);
        parcel.writeString(unitID);
        parcel.writeLong(autoScrollTime);
        parcel.writeString(to);
        parcel.writeString(from);
        parcel.writeInt(isPause);
        parcel.writeString(timerTextBgColor);
        parcel.writeString(timerTextColor);
        parcel.writeParcelable(displayDay,i);
        // Unboxing a null Integer straight into writeInt would throw NullPointerException, hence
        // the check.
        parcel.writeInt(loyaltyBanner != null ? loyaltyBanner : 0);
    }


    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances, so
     * renaming or removing it breaks unparceling. newArray supplies typed arrays for Parcel array
     * reads.
     */
    public static final Creator<Medium> CREATOR = new Creator<Medium>() {
        @Override
        public Medium createFromParcel(Parcel in) {
            return new Medium(in);
        }

        @Override
        public Medium[] newArray(int size) {
            return new Medium[size];
        }
    };

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getBgColorCode() {
        return bgColorCode;
    }

    public void setBgColorCode(String bgColorCode) {
        this.bgColorCode = bgColorCode;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public CtaAction getAction() {
        return action;
    }

    public void setAction(CtaAction action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGif() {
        return gif;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public String getRibbonUrl() {
        return ribbonUrl;
    }

    public void setRibbonUrl(String ribbonUrl) {
        this.ribbonUrl = ribbonUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getComponentBgColor() {
        return componentBgColor;
    }

    public void setComponentBgColor(String componentBgColor) {
        this.componentBgColor = componentBgColor;
    }

    public String getOuterCircleColor() {
        return outerCircleColor;
    }

    public void setOuterCircleColor(String outerCircleColor) {
        this.outerCircleColor = outerCircleColor;
    }

    public String getAddMediaUrl() {
        return addMediaUrl;
    }

    public void setAddMediaUrl(String addMediaUrl) {
        this.addMediaUrl = addMediaUrl;
    }

    public String getAddRibbonUrl() {
        return addRibbonUrl;
    }

    public void setAddRibbonUrl(String addRibbonUrl) {
        this.addRibbonUrl = addRibbonUrl;
    }

    public String getRibbonText() {
        return ribbonText;
    }

    public void setRibbonText(String ribbonText) {
        this.ribbonText = ribbonText;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTimerTextBgColor() {
        return timerTextBgColor;
    }

    public void setTimerTextBgColor(String timerTextBgColor) {
        this.timerTextBgColor = timerTextBgColor;
    }

    public String getTimerTextColor() {
        return timerTextColor;
    }

    public void setTimerTextColor(String timerTextColor) {
        this.timerTextColor = timerTextColor;
    }

    public long getAutoScrollTime() {
        return autoScrollTime;
    }

    public void setAutoScrollTime(long autoScrollTime) {
        this.autoScrollTime = autoScrollTime;
    }

    public DisplayDay getDisplayDay() {
        return displayDay;
    }

    public void setDisplayDay(DisplayDay displayDay) {
        this.displayDay = displayDay;
    }

    public boolean isAllreadyHandled() {
        return isAllreadyHandled;
    }

    public void setAllreadyHandled(boolean allreadyHandled) {
        isAllreadyHandled = allreadyHandled;
    }

    public String getUnitID() {
        return unitID;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Medium medium = (Medium) o;
        // Two distinct instances are equal only when mediaUrl, mediaType, extension, addMediaUrl,
        // addRibbonUrl and ribbonText are non-null on both and match exactly, and videoUrl is
        // non-null on both and matches ignoring case. If any of these is null on this object the
        // result is false, so two separate items that both lack a ribbonText never compare equal.
        // Example: videoUrl "clip.MP4" and "clip.mp4" match, but mediaType "image" and "Image" do
        // not.
        return mediaUrl != null && mediaUrl.equals(medium.getMediaUrl()) &&
                mediaType != null && extension != null && mediaType.equals(medium.getMediaType()) &&
                extension.equals(medium.getExtension()) &&
                videoUrl != null && medium.getVideoUrl() != null && videoUrl.equalsIgnoreCase(medium.getVideoUrl()) &&
                addMediaUrl != null && medium.getAddMediaUrl() != null && addMediaUrl.equals(medium.getAddMediaUrl()) &&
                addRibbonUrl != null && medium.getAddRibbonUrl() != null && addRibbonUrl.equals(medium.getAddRibbonUrl()) &&
                ribbonText != null && medium.getRibbonText() != null && ribbonText.equals(medium.getRibbonText());
    }

    @Override
    public int hashCode() {
        // videoUrl is left out because equals compares it ignoring case. "A.mp4" and "a.mp4" are
        // equal yet have different String hashes, so hashing videoUrl would let equal objects hash
        // differently. Every field hashed here must also be equal for equals to return true.
        return Objects.hash(mediaUrl, mediaType, extension, addMediaUrl, addRibbonUrl, ribbonText);
    }
}
