/*
 * Empty common base type for the course page fragments; it adds nothing to BaseFragment.
 */
package com.renmeria.main.course;

import com.renmeria.base.BaseFragment;

public class BaseTeachFragment extends BaseFragment {


}
