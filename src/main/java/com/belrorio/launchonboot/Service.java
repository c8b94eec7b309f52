/*
 * Plain data holder for one saved entry: its database row id, the package to launch, and a status
 * integer whose meaning this class does not define.
 */
package com.belrorio.launchonboot;

public class Service {

    private int _id;
    private String packageName;
    private int status;

    /**
     * The no-argument form leaves the id and status at 0 and the package null.
     */
    public Service() {
    }

    public Service(int _id, String packageName, int status) {
        this._id = _id;
        this.packageName = packageName;
        this.status = status;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
