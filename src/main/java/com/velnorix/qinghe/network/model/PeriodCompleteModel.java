/*
 * Response type for completing a period; it adds nothing to the base model.
 */
package com.velnorix.qinghe.network.model;

public class PeriodCompleteModel extends BaseModel {
}
