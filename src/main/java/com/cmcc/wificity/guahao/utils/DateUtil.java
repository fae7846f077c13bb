package com.cmcc.wificity.guahao.utils;

/** {@link DateUtils} under the name SelectDepartmentFragment uses. */
public final class DateUtil extends DateUtils {
}
