package com.torbelor.zwy.module.office;

/** Owner passed to the frequent-word add and delete tasks. */
public class FrequentWordHost {
}
