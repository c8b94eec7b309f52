/*
 * Interface of three styling callbacks, two taking a tag, plus a resource-release call.
 */
package com.belrorio.launchonboot;

public interface ActivityDynamics {

    void setCustomStyle(String tag);

    void setActionBarCustomStyle(String tag);

    void setBottomActionBarCustomStyle();

    void releaseResources();
}
