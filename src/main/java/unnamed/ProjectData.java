/*
 * Models one editable design project as Gson reads and writes it: sample image, flags, canvas
 * size, frame and background, lists of image stickers, text items and stickers, single "changed"
 * items, audio and a URL prefix. copy and setAllValue move a fixed subset of fields by reference,
 * so both objects share the same lists and nested objects. clone instead gives the copy its own
 * background, lists and changed items by cloning each of them. The three paths copy different
 * fields, so a field added later must be handled in each one it should reach.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implementing Cloneable is what lets super.clone in clone succeed for this class.
 */
public class ProjectData implements Serializable, Cloneable {


    /**
     * Each SerializedName gives the exact JSON key, including the mixed case of "reEdit_Id", and
     * Expose marks the field for Gson setups that keep only exposed fields.
     */
    @SerializedName("sample_image")
    @Expose
    private String sampleImg;

    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;

    /**
     * Defaults to true and is set only through setPreviewOriginall; clone keeps it, but copy,
     * setAllValue and toString ignore it, so a copy holds true whatever the source had.
     */
    @SerializedName("is_preview_original")
    @Expose
    private Boolean isPreviewOriginal = true;

    /**
     * This default and the isFree default of 1 are set by field initializers, which run in every
     * constructor; Gson uses the no-argument constructor when one exists, so a missing JSON key
     * keeps 0 and 1.
     */
    @SerializedName("is_offline")
    @Expose
    private Integer isOffline = 0;

    @SerializedName("json_id")
    @Expose
    private Integer jsonId;

    @SerializedName("is_portrait")
    @Expose
    private Integer  isPortrait;

    @SerializedName("frame_json")
    @Expose
    private FrameJson frameJson;

    @SerializedName("background_json")
    @Expose
    private BackgroundEditor backgroundJson;

    /**
     * Primitive floats, so a missing width or height reads as 0 rather than null.
     */
    @SerializedName("height")
    @Expose
    private float height;

    @SerializedName("width")
    @Expose
    private float width;

    /**
     * The three list fields start as null, but clone always gives the copy a non-null list.
     */
    @SerializedName("image_sticker_json")
    @Expose
    private ArrayList<ImageStickerData> imageStickerJson = null;

    @SerializedName("text_json")
    @Expose
    private ArrayList<StickerMatrix> textJson = null;

    @SerializedName("sticker_json")
    @Expose
    private ArrayList<StickerItem2> stickerJson = null;

    @SerializedName("is_free")
    @Expose
    private Integer  isFree = 1;

    @SerializedName("reEdit_Id")
    @Expose
    private Integer reEdit_Id;

    /**
     * The five changed fields each hold a single item, not a list; copy and setAllValue never
     * touch them, while clone clones each one that is non-null.
     */
    @SerializedName("changed_text_json")
    @Expose
    private StickerMatrix changedTextJson = null;

    @SerializedName("changed_image_sticker_json")
    @Expose
    private ImageStickerData changedImageStickerJson = null;

    @SerializedName("changed_sticker_json")
    @Expose
    private StickerItem2 changedStickerJson = null;

    @SerializedName("changed_background_json")
    @Expose
    private BackgroundEditor changedBackgroundJson;

    @SerializedName("changed_layer_json")
    @Expose
    private LayerPosition changedLayerJson;

    /**
     * Primitive and false by default; copy carries it over but setAllValue leaves the receiver's
     * value in place.
     */
    @SerializedName("is_show_last_edit_dialog")
    @Expose
    private boolean isShowLastEditDialog = false;

    @SerializedName("audio_json")
    @Expose
    private AudioJson audioJson;

    /**
     * copy carries the prefix over, but setAllValue does not, so the receiver keeps its own
     * prefix.
     */
    @SerializedName("prefix_url")
    @Expose
    private String prefixUrl;


    public ProjectData() {
    }

    /**
     * Returns a shallow copy: the new object holds the same list and nested-object references, so
     * adding a sticker to one list shows in both. audioJson, the five changed fields and
     * isPreviewOriginal are not copied, so in the result they stay null, null and true.
     */
    public ProjectData copy() {
        ProjectData model = new ProjectData();
        model.setSampleImg(sampleImg);
        model.setIsFeatured(isFeatured);
        model.setShowLastEditDialog(isShowLastEditDialog);
        model.setHeight(height);
        model.setIsFree(isFree);
        model.setIsOffline(isOffline);
        model.setJsonId(jsonId);
        model.setIsPortrait(isPortrait);
        model.setFrameJson(frameJson);
        model.setBackgroundJson(backgroundJson);
        model.setWidth(width);
        model.setImageStickerJson(imageStickerJson);
        model.setTextJson(textJson);
        model.setStickerJson(stickerJson);
        model.setReEdit_Id(reEdit_Id);
        model.setPrefixUrl(prefixUrl);
        return model;
    }

    public AudioJson getAudioJson() {
        return audioJson;
    }

    public BackgroundEditor getBackgroundJson() {
        return backgroundJson;
    }

    public BackgroundEditor getChangedBackgroundJson() {
        return changedBackgroundJson;
    }

    public ImageStickerData getChangedImageStickerJson() {
        return changedImageStickerJson;
    }

    public LayerPosition getChangedLayerJson() {
        return changedLayerJson;
    }

    public StickerItem2 getChangedStickerJson() {
        return changedStickerJson;
    }

    public StickerMatrix getChangedTextJson() {
        return changedTextJson;
    }

    public FrameJson getFrameJson() {
        return frameJson;
    }

    public float getHeight() {
        return height;
    }

    public ArrayList<ImageStickerData> getImageStickerJson() {
        return imageStickerJson;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public Integer getIsOffline() {
        return isOffline;
    }

    public Integer getIsPortrait() {
        return isPortrait;
    }

    public Integer getJsonId() {
        return jsonId;
    }

    public String getPrefixUrl() {
        return prefixUrl;
    }

    public Boolean getPreviewOriginal() {
        return isPreviewOriginal;
    }

    public Integer getReEdit_Id() {
        return reEdit_Id;
    }

    public String getSampleImg() {
        return sampleImg;
    }

    public boolean getShowLastEditDialog() {
        return isShowLastEditDialog;
    }

    public ArrayList<StickerItem2> getStickerJson() {
        return stickerJson;
    }

    public ArrayList<StickerMatrix> getTextJson() {
        return textJson;
    }

    public float getWidth() {
        return width;
    }

    /**
     * Overwrites 14 fields with the given model's values by reference; prefixUrl,
     * isShowLastEditDialog, isPreviewOriginal, audioJson and the changed fields keep the
     * receiver's own values.
     */
    public void setAllValue(ProjectData model) {
        setSampleImg(model.getSampleImg());
        setIsFeatured(model.getIsFeatured());
        setHeight(model.getHeight());
        setIsFree(model.getIsFree());
        setIsOffline(model.getIsOffline());
        setJsonId(model.getJsonId());
        setIsPortrait(model.getIsPortrait());
        setFrameJson(model.getFrameJson());
        setBackgroundJson(model.getBackgroundJson());
        setWidth(model.getWidth());
        setImageStickerJson(model.getImageStickerJson());
        setTextJson(model.getTextJson());
        setStickerJson(model.getStickerJson());
        setReEdit_Id(model.getReEdit_Id());
    }

    public void setAudioJson(AudioJson audioJson) {
        this.audioJson = audioJson;
    }

    public void setBackgroundJson(BackgroundEditor backgroundJson) {
        this.backgroundJson = backgroundJson;
    }

    public void setChangedBackgroundJson(BackgroundEditor changedBackgroundJson) {
        this.changedBackgroundJson = changedBackgroundJson;
    }

    public void setChangedImageStickerJson(ImageStickerData changedImageStickerJson) {
        this.changedImageStickerJson = changedImageStickerJson;
    }

    public void setChangedLayerJson(LayerPosition changedLayerJson) {
        this.changedLayerJson = changedLayerJson;
    }

    public void setChangedStickerJson(StickerItem2 changedStickerJson) {
        this.changedStickerJson = changedStickerJson;
    }

    public void setChangedTextJson(StickerMatrix changedTextJson) {
        this.changedTextJson = changedTextJson;
    }

    public void setFrameJson(FrameJson frameJson) {
        this.frameJson = frameJson;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setImageStickerJson(ArrayList<ImageStickerData> imageStickerJson) {
        this.imageStickerJson = imageStickerJson;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public void setIsOffline(Integer isOffline) {
        this.isOffline = isOffline;
    }

    public void setIsPortrait(Integer isPortrait) {
        this.isPortrait = isPortrait;
    }

    public void setJsonId(Integer jsonId) {
        this.jsonId = jsonId;
    }

    public void setPrefixUrl(String prefixUrl) {
        this.prefixUrl = prefixUrl;
    }

    public void setPreviewOriginall(Boolean previewOriginall) {
        isPreviewOriginal = previewOriginall;
    }

    public void setReEdit_Id(Integer reEdit_Id) {
        this.reEdit_Id = reEdit_Id;
    }

    public void setSampleImg(String sampleImg) {
        this.sampleImg = sampleImg;
    }

    public void setShowLastEditDialog(boolean showLastEditDialog) {
        isShowLastEditDialog = showLastEditDialog;
    }

    public void setStickerJson(ArrayList<StickerItem2> stickerJson) {
        this.stickerJson = stickerJson;
    }

    public void setTextJson(ArrayList<StickerMatrix> textJson) {
        this.textJson = textJson;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Labels the output JsonListObj and leaves out isPreviewOriginal and isShowLastEditDialog;
     * nested objects and lists appear through their own toString.
     */
    @Override
    public String toString() {
        return "JsonListObj{" +
                "sampleImg='" + sampleImg + '\'' +
                ", isFeatured=" + isFeatured +
                ", isOffline=" + isOffline +
                ", jsonId=" + jsonId +
                ", isPortrait=" + isPortrait +
                ", frameJson=" + frameJson +
                ", backgroundJson=" + backgroundJson +
                ", height=" + height +
                ", width=" + width +
                ", imageStickerJson=" + imageStickerJson +
                ", textJson=" + textJson +
                ", stickerJson=" + stickerJson +
                ", isFree=" + isFree +
                ", reEdit_Id=" + reEdit_Id +
                ", changedTextJson=" + changedTextJson +
                ", changedImageStickerJson=" + changedImageStickerJson +
                ", changedStickerJson=" + changedStickerJson +
                ", changedBackgroundJson=" + changedBackgroundJson +
                ", changedLayerJson=" + changedLayerJson +
                ", audioJson=" + audioJson +
                ", prefixUrl=" + prefixUrl +
                '}';
    }


    /**
     * Makes a mixed-depth copy: scalars and frameJson come from the field-by-field super.clone,
     * while the background, the three lists and the changed items are replaced with their own
     * clones.
     */
    @Override
    public ProjectData clone() throws CloneNotSupportedException {
        // super.clone copies every field as is, so frameJson, audioJson and isShowLastEditDialog
        // stay shared or equal with the source, since nothing below replaces them.
        ProjectData obj = (ProjectData) super.clone();
        // Strings and boxed values are immutable, so these plain assignments give the same result
        // as copying them.
        obj.sampleImg = this.sampleImg;
        obj.isPreviewOriginal = this.isPreviewOriginal;
        obj.isFeatured = this.isFeatured;
        obj.isOffline = this.isOffline;
        obj.jsonId = this.jsonId;
        obj.isPortrait = this.isPortrait;
        obj.prefixUrl = this.prefixUrl;

        // A CloneNotSupportedException from the background clone is not caught here and leaves the
        // method.
        if (this.backgroundJson != null) {
            obj.backgroundJson = this.backgroundJson.clone();
        } else {
            obj.backgroundJson = null;
        }

        obj.height = this.height;
        obj.width = this.width;


        // Each list is rebuilt element by element: a null source list becomes an empty list, and
        // an element whose clone throws is only logged and dropped, so three stickers with one
        // failing clone give a list of two.
        ArrayList<ImageStickerData> newImageStickerList = new ArrayList<>();
        ArrayList<ImageStickerData> imageStickerDataList;
        if (this.imageStickerJson != null) {
            imageStickerDataList = this.imageStickerJson;
            for (ImageStickerData imageStickerData : imageStickerDataList) {
                try {
                    newImageStickerList.add(imageStickerData.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        obj.imageStickerJson = newImageStickerList;

        ArrayList<StickerMatrix> newTextList = new ArrayList<>();
        ArrayList<StickerMatrix> stickerMatrixList;

        if (this.textJson != null) {
            stickerMatrixList = this.textJson;
            for (StickerMatrix stickerMatrix : stickerMatrixList) {
                try {
                    newTextList.add(stickerMatrix.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        obj.textJson = newTextList;

        ArrayList<StickerItem2> newStickerList = new ArrayList<>();

        ArrayList<StickerItem2> stickerItemList2;
        if (this.stickerJson != null) {
            stickerItemList2 = this.stickerJson;
            for (StickerItem2 templateStickerList : stickerItemList2) {
                try {
                    newStickerList.add(templateStickerList.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        obj.stickerJson = newStickerList;

        obj.isFree = this.isFree;
        obj.reEdit_Id = this.reEdit_Id;

        // Unlike the list elements, a failing clone of any changed item propagates out of clone.
        if (this.changedTextJson != null) {
            obj.changedTextJson = this.changedTextJson.clone();
        } else {
            obj.changedTextJson = null;
        }

        if (this.changedImageStickerJson != null) {
            obj.changedImageStickerJson = this.changedImageStickerJson.clone();
        } else {
            obj.changedImageStickerJson = null;
        }

        if (this.changedStickerJson != null) {
            obj.changedStickerJson = this.changedStickerJson.clone();
        } else {
            obj.changedStickerJson = null;
        }

        if (this.changedLayerJson != null) {
            obj.changedLayerJson = this.changedLayerJson.clone();
        } else {
            obj.changedLayerJson = null;
        }

        if (this.changedBackgroundJson != null) {
            obj.changedBackgroundJson = this.changedBackgroundJson.clone();
        } else {
            obj.changedBackgroundJson = null;
        }


        return obj;

    }

    /**
     * Only jsonId is set, so the other fields keep their initializer defaults: isOffline 0, isFree
     * 1, isPreviewOriginal true.
     */
    public ProjectData(Integer jsonId) {
        this.jsonId = jsonId;
    }


    /**
     * The passed isOffline and isFree replace the defaults 0 and 1, so passing null stores null;
     * isPreviewOriginal still starts as true.
     */
    public ProjectData(String sampleImg, Integer isFeatured, Integer isOffline, Integer jsonId, Integer isFree) {
        this.sampleImg = sampleImg;
        this.isFeatured = isFeatured;
        this.isOffline = isOffline;
        this.jsonId = jsonId;
        this.isFree = isFree;
    }


}
