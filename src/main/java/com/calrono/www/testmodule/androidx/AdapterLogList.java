package com.calrono.www.testmodule.androidx;

import java.util.List;

/**
 * The androidx panel's log adapter, the same as the other panel's.
 */
public class AdapterLogList extends com.calrono.www.testmodule.AdapterLogList {
    public AdapterLogList(List<String> logList) {
        super(logList);
    }
}
