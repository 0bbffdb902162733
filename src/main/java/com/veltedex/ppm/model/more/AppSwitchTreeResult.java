/*
 * Response carrying one level of a portfolio or department tree as EntriesBean nodes. Nodes are
 * identified by id only, so a node built from just an id matches the full node loaded later into a
 * list. The canSelect and hashChild flags are read-only through their getters.
 */
package com.veltedex.ppm.model.more;

import com.veltedex.ppm.api.CallCommon;

import java.io.Serializable;
import java.util.List;

/**
 * 组合/部门树的一层节点（名为 ".." 的节点表示返回上一级）
 */
public class AppSwitchTreeResult extends CallCommon {

    private List<EntriesBean> entries;

    public List<EntriesBean> getEntries() {
        return entries;
    }

    public static class EntriesBean implements Serializable {
        private int id;
        private String name;
        private boolean canSelect;
        /** 有下级节点 */
        private boolean hashChild;

        public EntriesBean() {
        }

        /**
         * Unboxes the Integer, so passing null throws NullPointerException.
         */
        public EntriesBean(Integer id) {
            this.id = id;
        }

        public EntriesBean(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        /**
         * Also unboxes, so passing null throws NullPointerException.
         */
        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public boolean isCanSelect() {
            return canSelect;
        }

        public boolean isHashChild() {
            return hashChild;
        }

        /**
         * 同一 id 即同一节点：只带 id 的已选节点与列表中加载的节点相等
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // The exact class check means subclasses never compare equal, even with a matching id.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            return id == ((EntriesBean) o).id;
        }

        @Override
        public int hashCode() {
            // The id itself serves as the hash, consistent with id-only equality.
            return id;
        }
    }
}
