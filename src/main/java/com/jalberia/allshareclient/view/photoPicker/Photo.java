package com.jalberia.allshareclient.view.photoPicker;

import java.io.Serializable;

/**
 * 一张图片: data 是本机文件路径 (刚选的图片), imgurl 是上传后的地址 (或已发布商品的图片地址)
 */
public class Photo implements Serializable {
    /**
     * Local file path. The picker matches earlier selections by this field.
     */
    public String data;
    public String imgurl;
}
