/*
 * Response type for logout that adds no fields to the base model.
 */
package com.velnorix.qinghe.network.model;

public class LogoutModel extends BaseModel {
}
