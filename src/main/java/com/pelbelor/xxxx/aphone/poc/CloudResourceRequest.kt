package com.pelbelor.xxxx.aphone.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.courseware.entity.Presentation

/**
 * The cloud resources of a courseware category, by their ids.
 */
class CloudResourceRequest : CoursewareItemsRequest<List<Presentation.TemplateCloudResources>>(
        "courseware.cloudresource.getresources", object : TypeToken<List<Presentation.TemplateCloudResources>>() {})
