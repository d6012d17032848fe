/*
 * Response whose result is a single SubjectModel.
 */
package com.renmeria.model;

public class SubjectDetailModel extends BaseModel {

	private SubjectModel result;

	public SubjectModel getResult() {
		return result;
	}

	public void setResult(SubjectModel result) {
		this.result = result;
	}
}
