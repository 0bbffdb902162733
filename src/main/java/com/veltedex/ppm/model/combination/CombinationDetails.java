/*
 * Portfolio detail response built on CallCommon, bundling a ProjectPower, the CombinationDescribe,
 * a header list of ProjectCommonItem and a CombinationProjectDistribution.
 */
package com.veltedex.ppm.model.combination;

import com.veltedex.ppm.api.CallCommon;
import com.veltedex.ppm.model.project.ProjectCommonItem;
import com.veltedex.ppm.model.project.ProjectPower;

import java.util.List;

public class CombinationDetails extends CallCommon {
    public ProjectPower power;
    public CombinationDescribe portfolio;
    public List<ProjectCommonItem> portfolioHeader;
    public CombinationProjectDistribution portfolioProject;
}
