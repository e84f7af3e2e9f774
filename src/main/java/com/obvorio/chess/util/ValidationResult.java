/*
 * Holds the outcome of one LevelValidator check and the validator that created it. The fields are
 * public and mutable.
 */
package com.obvorio.chess.util;

/* ---------- 数据类 ---------- */
public final class ValidationResult {
	final LevelValidator validator;
	public boolean valid; // 校验结果
	public String message; // null 表示合法，否则为错误原因

	public ValidationResult(LevelValidator validator, boolean valid, String message) {
		this.validator = validator;
		this.valid = valid;
		this.message = message;
	}
}
