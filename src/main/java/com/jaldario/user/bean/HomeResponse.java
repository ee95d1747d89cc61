/*
 * Holds one portal entry with a name, image, id, remark, namespace and a target map, and
 * implements Serializable for Java serialization.
 */
package com.jaldario.user.bean;

import java.io.Serializable;
import java.util.Map;

public class HomeResponse implements Serializable{

    private String portalName;
    private String portalImage;
    /**
     * Int id, while every other scalar field here is a String.
     */
    private int portalId;
    /**
     * Values are untyped Object, so readers must cast each entry. Java serialization also requires
     * the map and every value in it to be serializable, otherwise writing throws
     * NotSerializableException.
     */
    private Map<String, Object> target;
    private String namespace;
    private String portalRemark;

    public Map<String, Object> getTarget() {
        return target;
    }

    public void setTarget(Map<String, Object> target) {
        this.target = target;
    }

    public String getPortalName() {
        return portalName;
    }

    public void setPortalName(String portalName) {
        this.portalName = portalName;
    }

    public int getPortalId() {
        return portalId;
    }

    public void setPortalId(int portalId) {
        this.portalId = portalId;
    }


    public String getPortalRemark() {
        return portalRemark;
    }

    public void setPortalRemark(String portalRemark) {
        this.portalRemark = portalRemark;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getPortalImage() {
        return portalImage;
    }

    public void setPortalImage(String portalImage) {
        this.portalImage = portalImage;
    }
}
