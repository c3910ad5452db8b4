/*
 * Common parent of the response models; it carries two untyped slots, a request and a UI tag, that
 * callers set and read back unchanged.
 */
package com.velnorix.qinghe.network.model;

public class BaseModel {

    private Object mRequest;
    private Object mUITag;

    public Object getRequest() {
        return mRequest;
    }

    public void setRequest(Object request) {
        this.mRequest = request;
    }

    public Object getUITag() {
        return mUITag;
    }

    public void setUITag(Object UITag) {
        this.mUITag = UITag;
    }
}
