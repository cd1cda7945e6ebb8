// Stand-in for Foxit PDF SDK's view task (not served here): a unit of work a PDFViewCtrl may hold
// queued, which PDFViewCtrl.removeTask takes out. The project's own tasks extend it.
package com.foxit.sdk;

public class Task {
}
