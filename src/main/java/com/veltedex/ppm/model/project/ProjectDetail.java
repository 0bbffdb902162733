/*
 * Wraps a single Project under the key project.
 */
package com.veltedex.ppm.model.project;

public class ProjectDetail {
	public Project project;
}
