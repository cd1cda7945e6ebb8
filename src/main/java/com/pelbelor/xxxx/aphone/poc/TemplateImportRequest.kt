package com.pelbelor.xxxx.aphone.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.courseware.entity.Presentation

/**
 * The slide templates of a courseware category to import, by their ids.
 */
class TemplateImportRequest : CoursewareItemsRequest<List<Presentation.Slide.TemplateImportBean>>(
        "courseware.template.getimports", object : TypeToken<List<Presentation.Slide.TemplateImportBean>>() {})
