/*
 * Wraps a list of outsourced staff, each held as a User.
 */
package com.veltedex.ppm.model.more.etsrm;

import com.veltedex.ppm.model.home.User;

import java.util.List;

public class OutsourceListResult {
    /**
     * 人员信息
     */
	public List<User> users;
}
