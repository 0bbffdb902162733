/*
 * Response wrapping a list of non-project work types. Each type is compared by its numeric id
 * alone, so a copy rebuilt elsewhere still matches the original.
 */
package com.veltedex.ppm.model.mine;

import com.veltedex.ppm.api.CallCommon;

import java.io.Serializable;
import java.util.List;

/**
 * 非项目（例行）工作类型
 */
public class TimeType extends CallCommon {

    public List<TimeData> data;

    public static class TimeData implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * 同一 id 即同一类型（勾选状态经 Intent 传回后仍能对上）
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // The exact class check means a subclass instance never equals a TimeData, even with
            // the same id.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            return id == ((TimeData) o).id;
        }

        @Override
        public int hashCode() {
            // The id itself serves as the hash, consistent with id-only equality.
            return id;
        }
    }
}
