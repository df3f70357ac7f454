package com.prirovia.di.scopes;

import javax.inject.Scope;

// 用于限制生命周期
@Scope
public @interface UserScope {
}
