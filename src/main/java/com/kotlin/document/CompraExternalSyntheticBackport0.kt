package com.kotlin.document
