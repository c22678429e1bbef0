/*
 * Holds a flat list of ListBean records, each with five String fields including amount and
 * createdTime. All classes are plain mutable Serializable holders with no logic.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 余额明细
 */
public class MoneyList implements Serializable {
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() { return list; }
    public void setList(ArrayList<ListBean> list) { this.list = list; }

    public static class ListBean implements Serializable {
        private String incomeOrExpenses;
        private String status;
        /**
         * amount is text, so totals require parsing. For example, new BigDecimal("12.50") added to
         * new BigDecimal("7.50") gives 20.00 without the drift of double. A null or non-numeric
         * value makes that parse throw.
         */
        private String amount;
        private String createdTime;
        private String incomeExpensesNum;

        public String getIncomeOrExpenses() { return incomeOrExpenses; }
        public void setIncomeOrExpenses(String incomeOrExpenses) { this.incomeOrExpenses = incomeOrExpenses; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public String getAmount() { return amount; }
        public void setAmount(String amount) { this.amount = amount; }
        public String getCreatedTime() { return createdTime; }
        public void setCreatedTime(String createdTime) { this.createdTime = createdTime; }
        public String getIncomeExpensesNum() { return incomeExpensesNum; }
        public void setIncomeExpensesNum(String incomeExpensesNum) { this.incomeExpensesNum = incomeExpensesNum; }
    }
}
