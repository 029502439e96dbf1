package com.calrono.www.http.base;

import java.util.Map;

/**
 * A set of common request parameters.
 */
public interface IFTHttpCommParams {
    Map<String, Object> getParams();
}
