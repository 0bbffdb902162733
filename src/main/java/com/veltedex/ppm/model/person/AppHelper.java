/*
 * One Serializable help entry: a question title with its answer, id and creation time.
 */
package com.veltedex.ppm.model.person;

import java.io.Serializable;

public class AppHelper implements Serializable {
    public String answer;

    /**
     * 创建时间
     */
    public String createTime;

    public String id;

    /**
     * 问题名称
     */
    public  String title;
}
