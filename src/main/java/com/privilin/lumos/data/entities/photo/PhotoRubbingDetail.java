/*
 * Holds rubbing details: a DIY flag that starts false, the formula, before and after URLs, a
 * userMixed int that starts at -1, and the keys of the uploaded images.
 */
package com.privilin.lumos.data.entities.photo;

public class PhotoRubbingDetail {
    public boolean rubbingDiy = false;
    public String formulaUrl;          //公式链接
    public String beforeUrl;           //合成前链接
    public String afterUrl;            //拓印顶层结果
    public String afterOriUrl;         //拓印后底层结果
    public int userMixed = -1;
    public String userSourceImgKey;    //用户上传图片key
    public String userFormulaImgKey;   //用户公式图片key
}
