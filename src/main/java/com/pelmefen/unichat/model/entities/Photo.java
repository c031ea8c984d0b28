/*
 * Describes one coloured picture by name, colour string, pixel width and height, a swingPhotos
 * string and a view count, built through the nested Builder. Besides plain getters, it derives an
 * Android colour int from the stored string and a height-to-width ratio, and renders itself as
 * JSON in toString.
 */
package com.pelmefen.unichat.model.entities;

import android.graphics.Color;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * desc ：彩色图片的参数
 */
public class Photo implements Serializable {
    private final String name;
    private final String color;
    private final int width;
    private final int height;
    private final String swingPhotos;
    private final int views;

    private Photo(Builder builder){


        this.name=builder.name;
        this.color=builder.color;
        this.width=builder.width;
        this.height=builder.height;
        this.swingPhotos=builder.swingPhotos;
        this.views=builder.views;


    }
    public static  Builder newBuilder(){
        return new Builder();
    }
    public static Builder newBuilder(Photo photo){
    Builder builder = new Builder();
        builder.name=photo.name;
        builder.color=photo.color;
        builder.width=photo.width;
        builder.height=photo.height;
        builder.swingPhotos=photo.swingPhotos;
        builder.views=photo.views;
        return builder;

    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    /**
     * Accepts colours written with a "0x" prefix or as bare hex: "0xFF8800" becomes "#FF8800" and
     * "FF8800" becomes "#FF8800" before Color.parseColor. A null colour fails at contains, and a
     * string that parseColor can't read throws IllegalArgumentException.
     */
    public int getColorInt(){
        return getColor().contains("0x")?
                Color.parseColor(getColor().replace("0x","#")) :
                Color.parseColor("#".concat(getColor())) ;

    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSwingPhotos() {
        return swingPhotos;
    }

    public int getViews() {
        return views;
    }

    /**
     * Gives height divided by width, so a photo 400 wide and 600 high gives 1.5. If either side is
     * 0 the ratio falls back to 1, so callers never get Infinity or NaN from a missing size.
     */
    public  float  getRatio(){
        return  getWidth()==0 || getHeight()==0 ?
                1f : (float)getHeight()/(float)getWidth();
    }

    @Override
    public String toString() {
        // Creates a new Gson on each call and serializes every field, so the text is the JSON form
        // of the whole photo.
        return new Gson().toJson(this);
    }

    public static final class Builder {
        private String name;
        private String color;
        private int width;
        private int height;
        private String swingPhotos;
        private int views;

        private Builder() {
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withColor(String color) {
            this.color = color;
            return this;
        }

        public Builder withWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder withHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder withSwingPhotos(String swingPhotos) {
            this.swingPhotos = swingPhotos;
            return this;
        }

        public Builder withViews(int views) {
            this.views = views;
            return this;
        }

        public Photo build() {
            return new Photo( this );
        }
    }
}
