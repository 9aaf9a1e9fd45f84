/*
 * Represents a customer event as a DBFlow model and writes lists of them to the local database.
 * CustomerEvent_Adapter reads and writes only six fields as columns: id, content, detailLink,
 * updatedDate, customerId and uploadFailed. The resource list, SKU id list, cacheId and failStatus
 * stay on the object only. createCache saves a batch on a background thread. For each event it
 * picks update or save, depending on whether a row with the same id already exists.
 */
package com.torderio.ap.vmo.model.event;

import com.torderio.ap.vmo.model.Resource;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

public class CustomerEvent extends BaseModel implements Serializable {

    /**
     * Primary key of the stored row, matched by exists() and update(). It is public because the
     * adapter reads and assigns it directly. The database does not generate it, so callers must
     * set it before saving.
     */
    public int id;

    private String content;

    private String detailLink;

    private long updatedDate;

    private int customerId;

    /**
     * Written to the table as 1 or 0, and read back as true only when the stored value is exactly
     * 1.
     */
    private boolean uploadFailed;

    private List<Resource> resources;
    private List<String> p_sku_ids;

    public List<String> getP_sku_ids() {
        return p_sku_ids;
    }

    public void setP_sku_ids(List<String> p_sku_ids) {
        this.p_sku_ids = p_sku_ids;
    }

    private long cacheId;

    public long getCacheId() {
        return cacheId;
    }

    public void setCacheId(long cacheId) {
        this.cacheId = cacheId;
    }

    private String failStatus;

    public String getFailStatus() {
        return failStatus;
    }

    public void setFailStatus(String failStatus) {
        this.failStatus = failStatus;
    }

    public String getDetailLink() {
        return detailLink;
    }

    public void setDetailLink(String detailLink) {
        this.detailLink = detailLink;
    }

    public boolean getUploadFailed() {
        return uploadFailed;
    }

    public void setUploadFailed(boolean uploadFailed) {
        this.uploadFailed = uploadFailed;
    }

    public List<Resource> getResources() {
        return resources;
    }

    public void setResources(List<Resource> resources) {
        this.resources = resources;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    /**
     * Returns at once; the writes run later on a new thread, and nothing reports when they finish.
     * The list is iterated on that thread, so changing it after this call races with the loop.
     */
    public static void createCache(final List<CustomerEvent> customerList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (CustomerEvent customer : customerList) {
                    try {
                        // exists() runs a count query by id. A matching id updates the row in
                        // place; otherwise save() inserts it.
                        if (customer.exists()) {
                            customer.update();
                        } else {
                            customer.save();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
