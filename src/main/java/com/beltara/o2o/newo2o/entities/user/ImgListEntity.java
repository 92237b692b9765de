/*
 * Serializable holder for one member image, pairing a type code with the image address through
 * plain getters and setters.
 */
package com.beltara.o2o.newo2o.entities.user;

import java.io.Serializable;

/**
 * 会员图片：imgtype "TXTP" 为头像，"QRCODE" 为推广二维码；image 为地址。
 */
public class ImgListEntity implements Serializable {

    private String imgtype;
    private String image;

    /**
     * Fixed serial version, so saved instances stay readable while this value is unchanged.
     */
    private static final long serialVersionUID = 1L;

    public String getImgtype() {
        return imgtype;
    }

    public void setImgtype(String imgtype) {
        this.imgtype = imgtype;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
