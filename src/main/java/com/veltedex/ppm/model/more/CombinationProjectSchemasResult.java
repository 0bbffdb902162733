/*
 * Response that adds a list of project schemas to CommonResult's fields; each schema is an id, a
 * display name and a description.
 */
package com.veltedex.ppm.model.more;

import com.veltedex.ppm.model.shared.CommonResult;

import java.util.List;

public class CombinationProjectSchemasResult extends CommonResult {

    public List<A_CProjectSchemas> entries;

    public class A_CProjectSchemas {
        public Integer id;
        public String displayName;
        public String description;
    }
}
