/*
 * Holds one news item and carries it between screens as a Parcelable, the way the special topic
 * screen receives it. writeToParcel and the Parcel constructor move the same eight fields in the
 * same order, and CREATOR is what Android calls to rebuild the item from a parcel.
 */
package com.ai.market.toutiao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 头条: one news item of the feed. An item with hasVideo > 0 opens the special topic screen,
 * any other its sourceUrl.
 */
public class TouTiao implements Parcelable {
    private int id;
    private String title;
    private String source;
    private String sourceUrl;
    private String imageUrl;
    /**
     * Used as a flag: any value above zero shows the video mark in the list.
     */
    private int hasVideo;
    private String videoUrl;
    private String publishTime;

    public TouTiao() {
    }

    /**
     * The read order must mirror writeToParcel exactly; swapping two reads here would silently
     * swap, say, title and source on the receiving side.
     */
    protected TouTiao(Parcel in) {
        id = in.readInt();
        title = in.readString();
        source = in.readString();
        sourceUrl = in.readString();
        imageUrl = in.readString();
        hasVideo = in.readInt();
        videoUrl = in.readString();
        publishTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(source);
        dest.writeString(sourceUrl);
        dest.writeString(imageUrl);
        dest.writeInt(hasVideo);
        dest.writeString(videoUrl);
        dest.writeString(publishTime);
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    public static final Creator<TouTiao> CREATOR = new Creator<TouTiao>() {
        @Override
        public TouTiao createFromParcel(Parcel in) {
            return new TouTiao(in);
        }

        @Override
        public TouTiao[] newArray(int size) {
            // Sized but empty; Android fills it.
            return new TouTiao[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getHasVideo() {
        return hasVideo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }
}
