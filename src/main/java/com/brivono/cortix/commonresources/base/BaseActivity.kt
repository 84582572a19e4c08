/*
 * Open AppCompatActivity that other activities can extend; it adds nothing.
 */
package com.brivono.cortix.commonresources.base

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
