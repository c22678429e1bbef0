/*
 * Wraps a single text template record: the outer object only holds a TextTemplateBean carrying the
 * template's content, category name, creation time, id and type.
 */
package com.jalberia.allshareclient.entity;

public class RuleBean {

    /**
     * Null until setTextTemplate is called, so a chained getTextTemplate().getTemplateContent()
     * must handle that case.
     */
    private TextTemplateBean textTemplate;

    public TextTemplateBean getTextTemplate() {
        return textTemplate;
    }

    public void setTextTemplate(TextTemplateBean textTemplate) {
        this.textTemplate = textTemplate;
    }

    /**
     * A static nested class, so instances exist on their own without a RuleBean. createdTime is
     * kept as text, while id and type are primitive ints that read 0 when unset.
     */
    public static class TextTemplateBean {

        private String createdTime;
        private String templateCategoryName;
        private String templateContent;
        private int templateId;
        private int templateType;

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public String getTemplateCategoryName() {
            return templateCategoryName;
        }

        public void setTemplateCategoryName(String templateCategoryName) {
            this.templateCategoryName = templateCategoryName;
        }

        public String getTemplateContent() {
            return templateContent;
        }

        public void setTemplateContent(String templateContent) {
            this.templateContent = templateContent;
        }

        public int getTemplateId() {
            return templateId;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public int getTemplateType() {
            return templateType;
        }

        public void setTemplateType(int templateType) {
            this.templateType = templateType;
        }
    }
}
