/*
 * Permission flags that come with a result; any flag that is never set reads false.
 */
package com.veltedex.ppm.model.shared;

public class Functions {

	public boolean canEdit;
	public boolean canNew;
	public boolean canPPMEX;
	public boolean canView;

	public boolean canDelete;
	public boolean canPPMEE;
	public boolean canPPMSE;
	public boolean canPPMSP;

}
