package com.torderio.ap.vmo.model.device;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The server environment named in a device answer, kept in the `EnvironmentBean` table.
 */
public class EnvironmentBean extends BaseModel {

    public int id;

    private String server;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }
}
