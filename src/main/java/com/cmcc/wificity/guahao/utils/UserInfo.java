package com.cmcc.wificity.guahao.utils;

/** The signed-in user under the name SelectDepartmentFragment uses: {@link UserSession}. */
public final class UserInfo extends UserSession {
}
