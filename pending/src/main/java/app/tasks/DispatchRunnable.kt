package app.tasks
// SCRATCH STUB
class DispatchRunnable(type: Int, delegate: Any?) : Runnable { override fun run() {} }
