/*
 * Models a from/to position pair with a status and a nested list of more LayerPosition objects,
 * mapped from JSON keys by Gson annotations. It can be Java-serialized and cloned, and
 * setAllValues copies only the position pair between instances.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LayerPosition implements Serializable, Cloneable {

    @SerializedName("from_position")
    @Expose
    private Integer fromPosition;
    @SerializedName("to_position")
    @Expose
    private Integer toPosition;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("layer_position_list")
    @Expose
    private ArrayList<LayerPosition> layerPositionList;


    public Integer getFromPosition() {
        return fromPosition;
    }

    public ArrayList<LayerPosition> getLayerPositionList() {
        return layerPositionList;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getToPosition() {
        return toPosition;
    }

    /**
     * Copies only fromPosition and toPosition; status and the nested list keep their current
     * values. A null argument throws NullPointerException.
     */
    public void setAllValues(LayerPosition layerPosition) {
        setFromPosition(layerPosition.getFromPosition());
        setToPosition(layerPosition.getToPosition());
    }

    public void setFromPosition(Integer fromPosition) {
        this.fromPosition = fromPosition;
    }

    public void setLayerPositionList(ArrayList<LayerPosition> layerPositionList) {
        this.layerPositionList = layerPositionList;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setToPosition(Integer toPosition) {
        this.toPosition = toPosition;
    }

    @Override
    public String toString() {
        // The string is labelled LayerJson, and the nested list prints each child through its own
        // toString.
        return "LayerJson{" +
                "fromPosition=" + fromPosition +
                ", toPosition=" + toPosition +
                ", status=" + status +
                ", layerPositionList=" + layerPositionList +
                '}';
    }

    public LayerPosition() {
    }

    /**
     * status and layerPositionList stay null with this constructor.
     */
    public LayerPosition(Integer fromPosition, Integer toPosition) {
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    @Override
    public LayerPosition clone() throws CloneNotSupportedException {
        // super.clone already copies every field, and the assignments below repeat that. The clone
        // shares the same layerPositionList object, so list changes show in both.
        LayerPosition layerPosition = (LayerPosition) super.clone();
        layerPosition.fromPosition = this.fromPosition;
        layerPosition.toPosition = this.toPosition;
        layerPosition.status = this.status;
        layerPosition.layerPositionList = this.layerPositionList;
        return layerPosition;
    }
}
