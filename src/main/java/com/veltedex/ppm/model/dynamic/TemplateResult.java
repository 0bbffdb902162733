package com.veltedex.ppm.model.dynamic;

/**
 * 公告模板（getBulletinTemplates 返回 Template 列表，BulletinAddActivity 选用）
 */
public class TemplateResult {

    public static class Template {
        public int id;
        /** 模板名称（选择列表中显示） */
        public String name;
        /** 带入的公告标题 */
        public String title;
        /** 带入的公告内容（HTML） */
        public String content;
    }
}
