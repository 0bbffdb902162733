/*
 * Groups three UserStoryFilter lists: states, types and routs.
 */
package com.veltedex.ppm.model.more.etalm;

import java.util.List;

/**
 * 根据select查询出来的类型的权限
 */

public class UserStorySearch {
    public List<UserStoryFilter> states;
    public List<UserStoryFilter> types;
    public List<UserStoryFilter> routs;
}
